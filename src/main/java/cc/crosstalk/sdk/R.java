package cc.crosstalk.sdk;

/**
 *
 * Resource pool for cc.crosstalk.sdk package.
 *
 */
public final class R {

	private R() {
		// no op
	}

	/** Resource pool for id fields. */
	public final static class id {

		public final static int abuse_report_radio = 2131361812;
		public final static int accountButton = 2131361847;
		public final static int anonButton = 2131361898;
		public final static int anonNameEditText = 2131361899;
		public final static int attachImageButton = 2131361906;
		public final static int bottomBar = 2131361934;
		public final static int bottomlayout = 2131361939;
		public final static int buttonsLayout = 2131361950;
		public final static int chatLoading = 2131361971;
		public final static int chatMessagesHolder = 2131361972;
		public final static int chatSendLayout = 2131361973;
		public final static int closeButton = 2131361984;
		public final static int content = 2131361992;
		public final static int deleteButton = 2131362015;
		public final static int displayNameInput = 2131362031;
		public final static int displayNameLayout = 2131362032;
		public final static int displayname = 2131362033;
		public final static int downloadButton = 2131362054;
		public final static int doxxing_report_radio = 2131362055;
		public final static int editProfileButton = 2131362070;
		public final static int emailHolder = 2131362074;
		public final static int emailInput = 2131362075;
		public final static int emailLayout = 2131362076;
		public final static int emojiPickerButton = 2131362078;
		public final static int emojiTV = 2131362079;
		public final static int emoji_picker = 2131362080;
		public final static int errors = 2131362094;
		public final static int errorsTextView = 2131362095;
		public final static int firstNameInput = 2131362112;
		public final static int greetingsTextView = 2131362131;
		public final static int image = 2131362156;
		public final static int imagePreview = 2131362157;
		public final static int imgPickButton = 2131362160;
		public final static int lastNameInput = 2131362196;
		public final static int loginButton = 2131362212;
		public final static int loginLayout = 2131362213;
		public final static int loginSignUpButton = 2131362214;
		public final static int loginWithEmailButton = 2131362215;
		public final static int loginWithUsernameButton = 2131362216;
		public final static int logoutButton = 2131362217;
		public final static int manageAccountButton = 2131362220;
		public final static int mediaImg = 2131362247;
		public final static int message = 2131362252;
		public final static int messageField = 2131362253;
		public final static int messageInput = 2131362254;
		public final static int nudity_report_radio = 2131362316;
		public final static int numUsers = 2131362317;
		public final static int onlineImg = 2131362324;
		public final static int profilePic = 2131362365;
		public final static int profilePicButton = 2131362366;
		public final static int profilePictureImageView = 2131362367;
		public final static int progressLinear = 2131362369;
		public final static int pwdInput = 2131362373;
		public final static int pwdLayout = 2131362374;
		public final static int radioGroup = 2131362378;
		public final static int repeatPwdInput = 2131362387;
		public final static int repeatPwdLayout = 2131362388;
		public final static int reportButton = 2131362389;
		public final static int sales_report_radio = 2131362403;
		public final static int saveButton = 2131362404;
		public final static int saveChangesButton = 2131362405;
		public final static int sendButton = 2131362434;
		public final static int sendReport = 2131362435;
		public final static int signupButton = 2131362444;
		public final static int spam_report_radio = 2131362458;
		public final static int statusChip = 2131362481;
		public final static int time = 2131362525;
		public final static int topbar = 2131362540;
		public final static int upwdInput = 2131362561;
		public final static int upwdLayout = 2131362562;
		public final static int userImage = 2131362564;
		public final static int userInfo = 2131362565;
		public final static int userNameHolder = 2131362566;
		public final static int userNameInput = 2131362567;
		public final static int userNameLayout = 2131362568;
		public final static int userNameTextView = 2131362569;
		public final static int userNumInput = 2131362570;
		public final static int userNumLayout = 2131362571;
		public final static int username = 2131362572;

		private id() {
			// no op
		}

	}

	/** Resource pool for layout fields. */
	public final static class layout {

		public final static int chat_message = 2131558440;
		public final static int fragment_anon_user = 2131558471;
		public final static int fragment_chat = 2131558475;
		public final static int fragment_edit_user = 2131558476;
		public final static int fragment_emoji = 2131558477;
		public final static int fragment_image_preview = 2131558479;
		public final static int fragment_login = 2131558481;
		public final static int fragment_report_chat = 2131558487;
		public final static int fragment_send_image_in_chat = 2131558491;
		public final static int fragment_sign_up = 2131558493;
		public final static int fragment_user = 2131558494;

		private layout() {
			// no op
		}

	}

	/** Resource pool for string fields. */
	public final static class string {

		public final static int hello_blank_fragment = 2131951736;

		private string() {
			// no op
		}

	}

	/** Resource pool for drawable fields. */
	public final static class drawable {

		public final static int ic_account = 2131231022;
		public final static int ic_add_image = 2131231023;
		public final static int ic_at_slim = 2131231028;
		public final static int ic_back = 2131231030;
		public final static int ic_chat_delete = 2131231051;
		public final static int ic_close = 2131231057;
		public final static int ic_delete = 2131231059;
		public final static int ic_delete_filled = 2131231060;
		public final static int ic_dot = 2131231061;
		public final static int ic_download = 2131231062;
		public final static int ic_email_slim = 2131231063;
		public final static int ic_emoji = 2131231064;
		public final static int ic_emoji_filled = 2131231065;
		public final static int ic_hash_slim = 2131231071;
		public final static int ic_key_slim = 2131231077;
		public final static int ic_live = 2131231087;
		public final static int ic_lock_slim = 2131231088;
		public final static int ic_login = 2131231089;
		public final static int ic_logout = 2131231090;
		public final static int ic_logout_slim = 2131231091;
		public final static int ic_name_slim = 2131231108;
		public final static int ic_open_in = 2131231114;
		public final static int ic_person_edit = 2131231117;
		public final static int ic_person_edit_slim = 2131231118;
		public final static int ic_pic_user = 2131231119;
		public final static int ic_plus = 2131231121;
		public final static int ic_report = 2131231123;
		public final static int ic_send = 2131231126;
		public final static int ic_user_name_slim = 2131231135;
		public final static int ic_user_name_slim_filled = 2131231136;
		public final static int ic_user_question_slim = 2131231137;
		public final static int user_default = 2131231353;

		private drawable() {
			// no op
		}

	}

	/** Resource pool for style fields. */
	public final static class style {

		public final static int Theme_CrossTalk = 2132017735;
		public final static int circleImageView = 2132018321;

		private style() {
			// no op
		}

	}

}
