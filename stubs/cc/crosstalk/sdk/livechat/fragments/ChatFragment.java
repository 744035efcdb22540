// Stand-in for the chat SDK's room screen (its chat server cannot be had): shows which room it is for.
package cc.crosstalk.sdk.livechat.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.crosstalk.sdk.CrossTalkInit;

public class ChatFragment extends Fragment {
    public ChatFragment() {
    }

    public static ChatFragment newInstance(String room, boolean allowAnon) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("room", room);
        args.putBoolean("allowAnon", allowAnon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String room = requireArguments().getString("room");
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Chat room: " + room + (CrossTalkInit.ChatRooms.contains(room) ? "" : " (connecting)"));
        return text;
    }
}
