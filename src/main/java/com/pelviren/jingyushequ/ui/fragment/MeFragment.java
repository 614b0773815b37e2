/*
 * HomeFragment page that loads Constants.MYUrl instead of the home address.
 */
package com.pelviren.jingyushequ.ui.fragment;

import com.pelviren.jingyushequ.Constants;

public class MeFragment extends HomeFragment {

    @Override
    protected String getUrl() {
        return Constants.MYUrl;
    }
}
