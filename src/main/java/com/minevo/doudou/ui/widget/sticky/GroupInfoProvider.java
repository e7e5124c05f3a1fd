/*
 * Supplies the group name and header view for each adapter position.
 */
package com.minevo.doudou.ui.widget.sticky;

import android.view.View;

public interface GroupInfoProvider {

    String getGroupName(int position);

    View getHeaderView(int position);
}
