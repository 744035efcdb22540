/*
 * Shows an author's name, bio, photo and Facebook/Twitter handles, taken from the Yoast schema
 * graph of the Post passed as an argument. newInstance stores the Post in the arguments and
 * onCreate reads it back. onViewCreated takes the first graph item typed "person", pulls its
 * fields and sameAs profile links, then fills each widget or hides it. Everything from reading the
 * graph to wiring the social links sits in one try, so an exception partway leaves the remaining
 * widgets as the layout defines them. The close button is wired after that block.
 */
package com.pritetia.opindia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritetia.opindia.models.Post;
import com.pritetia.opindia.models.YoastGraphItem;
import com.squareup.picasso.Picasso;

/**
 * Helper dialog for showing information about the Author.
 */
public class AuthorDialogFragment extends DialogFragment {

    /**
     * Filled in onCreate from the "post" argument and read in onViewCreated.
     */
    private Post post;

    public AuthorDialogFragment() {

    }

    /**
     * The Post travels as a Parcelable in the arguments bundle.
     */
    public static AuthorDialogFragment newInstance(Post post) {
        AuthorDialogFragment fragment = new AuthorDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            post = getArguments().getParcelable("post");
        }
        // dismiss if no arguments were passed
        else{
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_author, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get widgets
        TextView authorName = view.findViewById(R.id.authorName);
        ImageView authorImg = view.findViewById(R.id.authorImg);
        TextView authorDescription = view.findViewById(R.id.author_desc);
        TextView twitter = view.findViewById(R.id.twitter);
        TextView fb = view.findViewById(R.id.fb);

        // rest of implementation
        try{
            // Yoast details
            YoastGraphItem[] items = post.getYoastHeadJson().getSchema().getItems();

            String name = null;
            String description = null;
            String imgUrl = null;
            String fbName = null;
            String twitterName = null;

            if(items!=null) {
                // extract details from yoast
                for (YoastGraphItem item : items) {
                    // we got the author
                    if (item.getType().equalsIgnoreCase("person")) {
                        // get data
                        name = item.getName();
                        description = item.getDescription();

                        if(item.getImage()!=null && item.getImage().getUrl()!=null) {
                            try {
                                imgUrl = item.getImage().getUrl();
                            } catch (Exception e) {

                            }
                        }

                        if (item.getSameAs() != null && item.getSameAs().length > 0) {
                            for (String profile : item.getSameAs()) {
                                try {
                                    if (profile.toLowerCase().contains("facebook.com")) {
                                        fbName = profile.substring(profile.lastIndexOf("facebook.com") + 12);
                                        // check for unwanted character
                                        try{
                                            if(fbName.contains("/")){
                                                // replace removes every slash, so a deeper path such
                                                // as "/pages/x/" collapses to "pagesx".
                                                fbName = fbName.replace("/", "");
                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                }catch (Exception e){

                                }
                                try{
                                    if (profile.toLowerCase().contains("twitter.com")) {
                                        // Same extraction as for Facebook, skipping the 11
                                        // characters of "twitter.com".
                                        twitterName = profile.substring(profile.lastIndexOf("twitter.com") + 11);
                                        // check for unwanted character
                                        try{
                                            if(twitterName.contains("/")){
                                                twitterName = twitterName.replace("/", "");
                                            }
                                        }catch (Exception e){

                                        }
                                    }
                                }catch (Exception e){

                                }
                            }
                        }

                        // Stops at the first person item, so any later person entries are ignored.
                        break;
                    }
                }
            }

            if(name!=null) {
                // set author name
                authorName.setText(name);

                // init search layout
                LinearLayout searchLayout = view.findViewById(R.id.searchLayout);
                // The lambda needs an effectively final copy, because name is reassigned in the
                // loop.
                String finalName = name;
                searchLayout.setOnClickListener((l) -> {
                    String searchQuery = finalName + " OpIndia";
                    // Uri.encode escapes the spaces and any other special characters in the query
                    // before it is put into the search URL opened in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bing.in?q=" + Uri.encode(searchQuery))));
                });


                // set the bio
                if (description != null && !description.isEmpty()) {
                    // The bio may hold HTML markup, so it is rendered rather than shown as raw
                    // tags.
                    authorDescription.setText(Html.fromHtml(description));
                } else {
                    authorDescription.setVisibility(View.GONE);
                }
            }

            // set the author photo (if available)
            if (imgUrl != null) {
                try {
                    // The person icon shows until Picasso finishes loading, and it stays if the
                    // load fails.
                    Picasso.get().load(imgUrl).placeholder(R.drawable.ic_person).into(authorImg);
                } catch (Exception e) {

                }
            }

            LinearLayout twitterLayout = view.findViewById(R.id.twitterLayout);
            LinearLayout fbLayout = view.findViewById(R.id.fbLayout);

            // set the Twitter username (if available)
            if (twitterName != null && !twitterName.isEmpty()) {
                // Adds "@" only when the handle lacks one, so "@name" is not shown as "@@name".
                if(twitterName.startsWith("@")){
                    twitter.setText(Html.fromHtml("<u>" + twitterName + "</u>"));
                }else{
                    twitter.setText(Html.fromHtml("<u>@" + twitterName + "</u>"));
                }

                // Trimmed only for the link URL; the displayed text keeps any surrounding spaces.
                String finalTwitterName = twitterName.trim();
                twitterLayout.setOnClickListener((l) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + finalTwitterName))));
            } else {
                twitterLayout.setVisibility(View.GONE);
            }

            // set the Facebook username (if available)
            if (fbName != null && !fbName.isEmpty()) {

                if(fbName.startsWith("@")){
                    fb.setText(Html.fromHtml("<u>" + fbName + "</u>"));
                }else{
                    fb.setText(Html.fromHtml("<u>@" + fbName + "</u>"));
                }

                String finalFbName = fbName.trim();
                fbLayout.setOnClickListener((l) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/" + finalFbName))));
            } else {
               fbLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e){

        }


        // close button at the bottom
        Button closeButton = view.findViewById(R.id.closeButton);
        // Wired outside the try, so the dialog can be closed even if filling the author details
        // failed.
        closeButton.setOnClickListener(l -> dismiss());
    }
}
