/*
 * Nests a list of video entries, where each entry's snippet carries the publish time, title,
 * description, a resourceId with the video id, and a high thumbnail with size and url. A video id
 * is reached as items.get(i).snippet.resourceId.videoId.
 */
package com.pritetia.opindia.Models;

import java.util.List;

public class YouTubeVidList {
    public List<items> items;

    /**
     * Inner, non-static classes: creating one with new from outside needs an enclosing instance,
     * for example outer.new items().
     */
    public class items{
        public String id;
        public snippet snippet;

        public class snippet{
            public String publishedAt;
            public String title;
            public String description;
            public thumbnails thumbnails;
            public resourceId resourceId;

            public class resourceId{
                public String videoId;
            }

            public class thumbnails{
                public high high;

                public class high{
                    public int width;
                    public int height;
                    public String url;
                }
            }
        }
    }

}
