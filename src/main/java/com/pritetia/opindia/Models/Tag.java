package com.pritetia.opindia.Models;

import com.pritetia.opindia.db.PostTag;

/**
 * A tag as the old fetchers parse it: the same id and name as PostTag.
 */
public class Tag extends PostTag {
}
