/*
 * HomeFragment page that loads Constants.SERVICEUrl in place of the home address.
 */
package com.pelviren.jingyushequ.ui.fragment;

import com.pelviren.jingyushequ.Constants;

public class ServiceFragment extends HomeFragment {

    @Override
    protected String getUrl() {
        return Constants.SERVICEUrl;
    }
}
