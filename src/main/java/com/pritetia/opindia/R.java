package com.pritetia.opindia;

public final class R {
    private R() {}

    public static final class color {
        public static final int md_theme_dark_background = 2131100393;
        public static final int md_theme_dark_error = 2131100394;
        public static final int md_theme_dark_errorContainer = 2131100395;
        public static final int md_theme_dark_inverseOnSurface = 2131100396;
        public static final int md_theme_dark_inversePrimary = 2131100397;
        public static final int md_theme_dark_inverseSurface = 2131100398;
        public static final int md_theme_dark_onBackground = 2131100399;
        public static final int md_theme_dark_onError = 2131100400;
        public static final int md_theme_dark_onErrorContainer = 2131100401;
        public static final int md_theme_dark_onPrimary = 2131100402;
        public static final int md_theme_dark_onPrimaryContainer = 2131100403;
        public static final int md_theme_dark_onSecondary = 2131100404;
        public static final int md_theme_dark_onSecondaryContainer = 2131100405;
        public static final int md_theme_dark_onSurface = 2131100406;
        public static final int md_theme_dark_onSurfaceVariant = 2131100407;
        public static final int md_theme_dark_onTertiary = 2131100408;
        public static final int md_theme_dark_onTertiaryContainer = 2131100409;
        public static final int md_theme_dark_outline = 2131100410;
        public static final int md_theme_dark_outlineVariant = 2131100411;
        public static final int md_theme_dark_primary = 2131100412;
        public static final int md_theme_dark_primaryContainer = 2131100413;
        public static final int md_theme_dark_scrim = 2131100414;
        public static final int md_theme_dark_secondary = 2131100415;
        public static final int md_theme_dark_secondaryContainer = 2131100416;
        public static final int md_theme_dark_shadow = 2131100417;
        public static final int md_theme_dark_surface = 2131100418;
        public static final int md_theme_dark_surfaceTint = 2131100419;
        public static final int md_theme_dark_surfaceVariant = 2131100420;
        public static final int md_theme_dark_tertiary = 2131100421;
        public static final int md_theme_dark_tertiaryContainer = 2131100422;
        public static final int md_theme_light_background = 2131100423;
        public static final int md_theme_light_error = 2131100424;
        public static final int md_theme_light_errorContainer = 2131100425;
        public static final int md_theme_light_inverseOnSurface = 2131100426;
        public static final int md_theme_light_inversePrimary = 2131100427;
        public static final int md_theme_light_inverseSurface = 2131100428;
        public static final int md_theme_light_onBackground = 2131100429;
        public static final int md_theme_light_onError = 2131100430;
        public static final int md_theme_light_onErrorContainer = 2131100431;
        public static final int md_theme_light_onPrimary = 2131100432;
        public static final int md_theme_light_onPrimaryContainer = 2131100433;
        public static final int md_theme_light_onSecondary = 2131100434;
        public static final int md_theme_light_onSecondaryContainer = 2131100435;
        public static final int md_theme_light_onSurface = 2131100436;
        public static final int md_theme_light_onSurfaceVariant = 2131100437;
        public static final int md_theme_light_onTertiary = 2131100438;
        public static final int md_theme_light_onTertiaryContainer = 2131100439;
        public static final int md_theme_light_outline = 2131100440;
        public static final int md_theme_light_outlineVariant = 2131100441;
        public static final int md_theme_light_primary = 2131100442;
        public static final int md_theme_light_primaryContainer = 2131100443;
        public static final int md_theme_light_scrim = 2131100444;
        public static final int md_theme_light_secondary = 2131100445;
        public static final int md_theme_light_secondaryContainer = 2131100446;
        public static final int md_theme_light_shadow = 2131100447;
        public static final int md_theme_light_surface = 2131100448;
        public static final int md_theme_light_surfaceTint = 2131100449;
        public static final int md_theme_light_surfaceVariant = 2131100450;
        public static final int md_theme_light_tertiary = 2131100451;
        public static final int md_theme_light_tertiaryContainer = 2131100452;
        public static final int seed = 2131100556;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 2131165442;

        private dimen() {}
    }

    public static final class drawable {
        public static final int fb = 2131230996;
        public static final int fb_logo = 2131230997;
        public static final int flag = 2131230998;
        public static final int ic_article_search = 2131231025;
        public static final int ic_article_search_filled = 2131231026;
        public static final int ic_article_search_selector = 2131231027;
        public static final int ic_award_star = 2131231029;
        public static final int ic_book = 2131231031;
        public static final int ic_book_filled = 2131231032;
        public static final int ic_book_selector = 2131231033;
        public static final int ic_bookmark = 2131231034;
        public static final int ic_bookmark_filled = 2131231035;
        public static final int ic_bookmark_selector = 2131231036;
        public static final int ic_bookmarks = 2131231037;
        public static final int ic_bookmarks_filled = 2131231038;
        public static final int ic_bookmarks_selector = 2131231039;
        public static final int ic_bulb = 2131231040;
        public static final int ic_cal = 2131231041;
        public static final int ic_captive = 2131231048;
        public static final int ic_category = 2131231049;
        public static final int ic_chat = 2131231050;
        public static final int ic_chat_filled = 2131231052;
        public static final int ic_chat_selector = 2131231053;
        public static final int ic_check = 2131231054;
        public static final int ic_copy = 2131231058;
        public static final int ic_dot = 2131231061;
        public static final int ic_emoji = 2131231064;
        public static final int ic_emoji_filled = 2131231065;
        public static final int ic_excerpt = 2131231066;
        public static final int ic_feed = 2131231067;
        public static final int ic_fire = 2131231068;
        public static final int ic_fire_filled = 2131231069;
        public static final int ic_fire_selector = 2131231070;
        public static final int ic_hindi = 2131231072;
        public static final int ic_home = 2131231073;
        public static final int ic_home_filled = 2131231074;
        public static final int ic_home_selector = 2131231075;
        public static final int ic_image = 2131231076;
        public static final int ic_label = 2131231079;
        public static final int ic_label_fill = 2131231080;
        public static final int ic_laptop = 2131231081;
        public static final int ic_laptop_filled = 2131231082;
        public static final int ic_laptop_selector = 2131231083;
        public static final int ic_launcher_background = 2131231084;
        public static final int ic_launcher_foreground = 2131231085;
        public static final int ic_link = 2131231086;
        public static final int ic_magic = 2131231095;
        public static final int ic_magic_filled = 2131231096;
        public static final int ic_magic_selector = 2131231097;
        public static final int ic_menu_camera = 2131231098;
        public static final int ic_menu_gallery = 2131231099;
        public static final int ic_menu_slideshow = 2131231100;
        public static final int ic_money = 2131231101;
        public static final int ic_mystery = 2131231107;
        public static final int ic_newsmode = 2131231109;
        public static final int ic_newsmode_filled = 2131231110;
        public static final int ic_newsmode_selector = 2131231111;
        public static final int ic_notif_editor = 2131231112;
        public static final int ic_notif_star = 2131231113;
        public static final int ic_open_in_browser = 2131231115;
        public static final int ic_person = 2131231116;
        public static final int ic_person_edit = 2131231117;
        public static final int ic_pip = 2131231120;
        public static final int ic_quick_search = 2131231122;
        public static final int ic_search = 2131231124;
        public static final int ic_send = 2131231126;
        public static final int ic_settings = 2131231127;
        public static final int ic_settings_filled = 2131231128;
        public static final int ic_settings_selector = 2131231129;
        public static final int ic_share = 2131231130;
        public static final int ic_star = 2131231131;
        public static final int ic_tag = 2131231132;
        public static final int ic_thumbnail = 2131231133;
        public static final int ic_time = 2131231134;
        public static final int ic_video = 2131231138;
        public static final int ic_video_filled = 2131231139;
        public static final int ic_video_selector = 2131231140;
        public static final int ic_voice = 2131231141;
        public static final int ic_web = 2131231142;
        public static final int ic_yt = 2131231143;
        public static final int instagram_logo = 2131231157;
        public static final int logo = 2131231166;
        public static final int twitter = 2131231350;
        public static final int twitter_blue = 2131231351;
        public static final int yt_logo = 2131231357;

        private drawable() {}
    }

    public static final class id {
        public static final int _bookmarks = 2131361806;
        public static final int _chat = 2131361807;
        public static final int _home = 2131361808;
        public static final int _search = 2131361809;
        public static final int _settings = 2131361810;
        public static final int adView = 2131361870;
        public static final int ad_hint = 2131361876;
        public static final int ad_switch = 2131361880;
        public static final int appBar = 2131361902;
        public static final int authorImg = 2131361907;
        public static final int authorLayout = 2131361908;
        public static final int authorName = 2131361909;
        public static final int author_desc = 2131361910;
        public static final int bannerContainer = 2131361917;
        public static final int bookmark_post = 2131361929;
        public static final int bookmark_recycler = 2131361930;
        public static final int bookmarktime = 2131361931;
        public static final int bottomAppBar = 2131361933;
        public static final int bottomTagChipGroup = 2131361935;
        public static final int bottom_app_bar = 2131361936;
        public static final int bottom_container = 2131361937;
        public static final int bottom_menu = 2131361938;
        public static final int card = 2131361955;
        public static final int carousel_image_view = 2131361956;
        public static final int carousel_recycler_view = 2131361957;
        public static final int catChipLayout = 2131361959;
        public static final int categoryChipView = 2131361960;
        public static final int catsChipGroup = 2131361962;
        public static final int chipGroup = 2131361976;
        public static final int closeButton = 2131361984;
        public static final int container = 2131361990;
        public static final int containerRL = 2131361991;
        public static final int contentWebView = 2131361994;
        public static final int copy = 2131361998;
        public static final int copy_link = 2131361999;
        public static final int excerpt = 2131362097;
        public static final int excerptHolder = 2131362098;
        public static final int fb = 2131362104;
        public static final int fbLayout = 2131362105;
        public static final int homeFragmentHolder = 2131362141;
        public static final int icbookmark = 2131362145;
        public static final int ictime = 2131362152;
        public static final int img = 2131362159;
        public static final int insta = 2131362165;
        public static final int language_fab = 2131362194;
        public static final int language_spinner = 2131362195;
        public static final int layout = 2131362197;
        public static final int loadMoreButton = 2131362208;
        public static final int my_template = 2131362288;
        public static final int newsImage = 2131362303;
        public static final int newsTitle = 2131362304;
        public static final int news_recycler = 2131362305;
        public static final int news_share = 2131362306;
        public static final int news_web = 2131362307;
        public static final int openSearch = 2131362325;
        public static final int openWeb = 2131362326;
        public static final int opi_copy = 2131362341;
        public static final int progressBar = 2131362368;
        public static final int progress_bar = 2131362370;
        public static final int razorpay = 2131362384;
        public static final int searchAppBar = 2131362416;
        public static final int searchLayout = 2131362417;
        public static final int searchRecycler = 2131362418;
        public static final int search_bar = 2131362420;
        public static final int searchview = 2131362429;
        public static final int share = 2131362436;
        public static final int sheetPostRecycler = 2131362439;
        public static final int socialsLayout = 2131362455;
        public static final int spotlight_img = 2131362466;
        public static final int tab_layout = 2131362489;
        public static final int tagChipLayout = 2131362491;
        public static final int tagLayout = 2131362492;
        public static final int tagsChipGroup = 2131362508;
        public static final int time = 2131362525;
        public static final int timeHolder = 2131362526;
        public static final int timeTV = 2131362527;
        public static final int title = 2131362530;
        public static final int titlecard = 2131362533;
        public static final int twitter = 2131362555;
        public static final int twitterLayout = 2131362556;
        public static final int view_pager = 2131362584;
        public static final int webProgress = 2131362594;
        public static final int webView = 2131362595;
        public static final int website = 2131362596;
        public static final int webview = 2131362597;
        public static final int yt = 2131362608;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558429;
        public static final int bookmarked_post_card = 2131558435;
        public static final int carousel_image_item = 2131558438;
        public static final int fragment_author = 2131558472;
        public static final int fragment_bookmarks = 2131558473;
        public static final int fragment_bottom_tag = 2131558474;
        public static final int fragment_home = 2131558478;
        public static final int fragment_language = 2131558480;
        public static final int fragment_news_holder = 2131558482;
        public static final int fragment_news_home = 2131558483;
        public static final int fragment_news_list = 2131558484;
        public static final int fragment_news_page = 2131558485;
        public static final int fragment_news_web_page = 2131558486;
        public static final int fragment_search_holder = 2131558488;
        public static final int fragment_search_post = 2131558489;
        public static final int fragment_search_quick = 2131558490;
        public static final int fragment_settings = 2131558492;
        public static final int fragment_website = 2131558495;
        public static final int post_card = 2131558580;
        public static final int related_carousel_item = 2131558581;
        public static final int search_post_card = 2131558582;
        public static final int search_post_card2 = 2131558583;
        public static final int spotlight_post_card = 2131558587;
        public static final int template_native_ad = 2131558589;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_menu = 2131689472;
        public static final int newspage_bottom_menu = 2131689473;
        public static final int post_card_context_menu = 2131689474;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {}
    }

    public static final class string {
        public static final int action_settings = 2131951643;
        public static final int app_name = 2131951651;
        public static final int first_fragment_label = 2131951732;
        public static final int hello_blank_fragment = 2131951736;
        public static final int lorem_ipsum = 2131951746;
        public static final int next = 2131951887;
        public static final int previous = 2131951908;
        public static final int second_fragment_label = 2131951924;

        private string() {}
    }

    public static final class style {
        public static final int Base_Theme_OpIndia = 2132017273;
        public static final int Theme_AppCompat_Light_DarkActionBar_AdAttribution = 2132017728;
        public static final int Theme_OpIndia = 2132017820;
        public static final int circleImageView = 2132018321;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int network_security_config = 2132148228;

        private xml() {}
    }
}
