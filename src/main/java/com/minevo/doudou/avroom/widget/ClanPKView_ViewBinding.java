/*
 * Binds ClanPKView's annotated fields to the views in its inflated layout, and clears them again
 * on unbind. ButterKnife.bind(this) in ClanPKView resolves to this class by its name, so the field
 * names and ids here must match the @BindView declarations there. The constructor fills every
 * field at once. unbind nulls them all and can run only once.
 */
package com.minevo.doudou.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class ClanPKView_ViewBinding implements Unbinder {
    private ClanPKView target;

    public ClanPKView_ViewBinding(ClanPKView target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the field's type.
        // findRequiredViewAsType throws when a required view is missing and names the quoted field
        // in its message, so layout ids and fields must stay in step.
        target.ivPkBg = Utils.findRequiredViewAsType(source, R.id.iv_pk_bg, "field 'ivPkBg'", ImageView.class);
        target.tvRedClanName = Utils.findRequiredViewAsType(source, R.id.tv_red_clan_name, "field 'tvRedClanName'", TextView.class);
        target.tvBlueClanName = Utils.findRequiredViewAsType(source, R.id.tv_blue_clan_name, "field 'tvBlueClanName'", TextView.class);
        target.ivRedClanLevel = Utils.findRequiredViewAsType(source, R.id.iv_red_clan_level, "field 'ivRedClanLevel'", ImageView.class);
        target.ivBlueClanLevel = Utils.findRequiredViewAsType(source, R.id.iv_blue_clan_level, "field 'ivBlueClanLevel'", ImageView.class);
        target.ivBlueClanWin = Utils.findRequiredViewAsType(source, R.id.iv_blue_clan_win, "field 'ivBlueClanWin'", ImageView.class);
        target.ivRedClanWin = Utils.findRequiredViewAsType(source, R.id.iv_red_clan_win, "field 'ivRedClanWin'", ImageView.class);
        target.tvRedClanScore = Utils.findRequiredViewAsType(source, R.id.tv_red_clan_score, "field 'tvRedClanScore'", TextView.class);
        target.tvBlueClanScore = Utils.findRequiredViewAsType(source, R.id.tv_blue_clan_score, "field 'tvBlueClanScore'", TextView.class);
        target.clanPKAnchor = Utils.findRequiredViewAsType(source, R.id.clan_pk_anchor, "field 'clanPKAnchor'", ClanPKAnchor.class);
        target.clanPKBar = Utils.findRequiredViewAsType(source, R.id.clan_pk_bar, "field 'clanPKBar'", ClanPKBar.class);
        target.pkTimeBg = Utils.findRequiredViewAsType(source, R.id.tv_pk_time_bg, "field 'pkTimeBg'", TextView.class);
        target.pkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'pkTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ClanPKView target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        // After unbind every bound field on the view is null, so ClanPKView code that uses those
        // views must not run afterwards.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPkBg = null;
        target.tvRedClanName = null;
        target.tvBlueClanName = null;
        target.ivRedClanLevel = null;
        target.ivBlueClanLevel = null;
        target.ivBlueClanWin = null;
        target.ivRedClanWin = null;
        target.tvRedClanScore = null;
        target.tvBlueClanScore = null;
        target.clanPKAnchor = null;
        target.clanPKBar = null;
        target.pkTimeBg = null;
        target.pkTime = null;
    }
}
