/*
 * Supplies the nine pages of the home ViewPager2 and their tab titles, with the page set and
 * titles chosen by the languageID given at construction. createFragment and GetTabTitle use the
 * same positions: 0 is the latest feed, 1 the featured feed, 2 MyVoice, and 3 to 8 are feeds built
 * from lists of numeric IDs that differ per language. languageID 0 and 1 each have their own
 * table, and every other value uses the third one.
 */
package com.pritetia.opindia.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritetia.opindia.NewsListFragment;

import java.util.Arrays;

public class NewsHomeTabAdapter extends FragmentStateAdapter {
    /**
     * Fixed for the adapter's lifetime, so showing another language's tabs needs a new adapter.
     */
    private final int languageID;

    public NewsHomeTabAdapter(Fragment fragment, int languageID) {
        super(fragment);
        this.languageID = languageID;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 are the same in every language; only positions 2 to 8 depend on
        // languageID.
        if(position == 0){
            return NewsListFragment.newHomeLatestInstance();
        }else if(position == 1){
            // newInstance(true) builds the featured feed, while newInstance(false) is the fallback
            // feed in each default case.
            return NewsListFragment.newInstance(true);
        }else {
            // Lists can share IDs: 9475 and 9476 appear under both Fact Check and Judiciary, so
            // those IDs are sent to both tabs.
            if(languageID == 0){
                switch (position) {
                    case 2 -> {
                        //MyVoice
                        return NewsListFragment.newMVInstance();
                    }
                    case 3 -> {
                        //Elections and politics
                        return NewsListFragment.newInstance(Arrays.asList(57));
                    }
                    case 4 -> {
                        //Fact Check
                        return NewsListFragment.newInstance(Arrays.asList(9474, 9477, 9475, 9476));
                    }
                    case 5 -> {
                        //Judiciary
                        return NewsListFragment.newInstance(Arrays.asList(9485, 9488, 9475, 9476));
                    }
                    case 6 -> {
                        //specials
                        return NewsListFragment.newInstance(Arrays.asList(9482, 12095, 61, 12094, 9480, 9486, 14558));
                    }
                    case 7 -> {
                        //media
                        return NewsListFragment.newInstance(Arrays.asList(58, 9477, 61, 9476, 9480, 59));
                    }
                    case 8 -> {
                        //History and Literature
                        return NewsListFragment.newInstance(Arrays.asList(9484, 9495));
                    }
                    default -> {
                        return NewsListFragment.newInstance(false);
                    }
                }
            }else if(languageID == 1){
                switch (position) {
                    case 2 -> {
                        //MyVoice
                        return NewsListFragment.newMVInstance();
                    }
                    case 3 -> {
                        //Elections and politics
                        return NewsListFragment.newInstance(Arrays.asList(10, 83, 85, 3289));
                    }
                    case 4 -> {
                        //Fact Check
                        return NewsListFragment.newInstance(Arrays.asList(1, 3293, 73, 83, 366));
                    }
                    case 5 -> {
                        //Politics
                        return NewsListFragment.newInstance(Arrays.asList(10, 3296, 83, 85, 1434, 88));
                    }
                    case 6 -> {
                        //vivid vichar
                        return NewsListFragment.newInstance(Arrays.asList(3286, 1918, 75, 67, 3294, 69));
                    }
                    case 7 -> {
                        //Journalism
                        return NewsListFragment.newInstance(Arrays.asList(3297, 913, 73, 2637, 2008, 366, 3289));
                    }
                    case 8 -> {
                        //Art and Literature
                        return NewsListFragment.newInstance(Arrays.asList(1489, 86, 2547, 84, 75, 2547));
                    }
                    default -> {
                        return NewsListFragment.newInstance(false);
                    }
                }
            }else{
                switch (position) {
                    case 2 -> {
                        //MyVoice
                        return NewsListFragment.newMVInstance();
                    }
                    case 3 -> {
                        //Politics
                        return NewsListFragment.newInstance(Arrays.asList(5, 16, 6, 1, 3, 9));
                    }
                    case 4 -> {
                        //Fact Check
                        return NewsListFragment.newInstance(Arrays.asList(17));
                    }
                    case 5 -> {
                        //Gujarat
                        return NewsListFragment.newInstance(Arrays.asList(6));
                    }
                    case 6 -> {
                        //specials
                        return NewsListFragment.newInstance(Arrays.asList(10, 6, 8, 7, 678, 679, 15));
                    }
                    case 7 -> {
                        //media
                        return NewsListFragment.newInstance(Arrays.asList(14, 22));
                    }
                    case 8 -> {
                        //Religion and Culture
                        return NewsListFragment.newInstance(Arrays.asList(13));
                    }
                    default -> {
                        return NewsListFragment.newInstance(false);
                    }
                }
            }
        }
    }

    /**
     * Must stay in step with createFragment: the title for position N describes the page that
     * createFragment builds for the same N under the same languageID.
     */
    public String GetTabTitle(int position){
        if(languageID == 0) {
            switch (position) {
                case 1 -> {
                    //featured
                    return "Featured";
                }
                case 2 -> {
                    //MyVoice
                    return "MyVoice";
                }
                case 3 -> {
                    //Elections and politics
                    return "Elections & Politics";
                }
                case 4 -> {
                    //Fact Check
                    return "Fact-Check";
                }
                case 5 -> {
                    //Judiciary
                    return "Government & Judiciary";
                }
                case 6 -> {
                    //specials
                    return "Specials";
                }
                case 7 -> {
                    //media
                    return "Media";
                }
                case 8 -> {
                    //History and Literature
                    return "History & Literature";
                }
                // Position 0, and any position without a case, falls to the default, which gives
                // the title of the latest feed.
                default -> {
                    return "Latest";
                }
            }
        }else if(languageID == 1){
            switch (position) {
                case 1 -> {
                    //featured
                    return "विशेष";
                }
                case 2 -> {
                    //MyVoice
                    return "MyVoice";
                }
                case 3 -> {
                    //Elections and politics
                    return "चुनाव तथा राजनीति";
                }
                case 4 -> {
                    //Fact Check
                    return "\u092b\u093c\u0948\u0915\u094d\u091f \u091a\u0947\u0915";
                }
                case 5 -> {
                    //Politics
                    return "राजनीति";
                }
                case 6 -> {
                    //vichar
                    return "विविध विचार";
                }
                case 7 -> {
                    //media
                    return "पत्रकारिता";
                }
                case 8 -> {
                    //Art and Literature
                    return "कला-साहित्य";
                }
                default -> {
                    return "नवीनतम्";
                }
            }

        }else{
            switch (position) {
                case 1 -> {
                    //featured
                    return "વિશેષ";
                }
                case 2 -> {
                    //MyVoice
                    return "MyVoice";
                }
                case 3 -> {
                    //Politics
                    return "રાજકારણ";
                }
                case 4 -> {
                    //Fact Check
                    return "ફેક્ટ-ચેક";
                }
                case 5 -> {
                    //Gujarat
                    return "ગુજરાત";
                }
                case 6 -> {
                    //specials
                    return "\u0935\u093f\u0ab8\u0acd\u0aaa\u0ac7\u0ab6\u0acd\u0aaf\u0ab2";
                }
                case 7 -> {
                    //media
                    return "મિડિયા";
                }
                case 8 -> {
                    //Religion and Culture
                    return "ધર્મ/સંસ્કૃતિ";
                }
                default -> {
                    return "નવું";
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 9 pages, positions 0 to 8, matching the cases in both createFragment and
        // GetTabTitle. Adding a tab means raising this count and adding a case to both methods for
        // all three languages.
        return 9;
    }
}
