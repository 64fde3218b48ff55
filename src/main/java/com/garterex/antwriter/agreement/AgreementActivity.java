/*
 * Shows the service and user-privacy agreement as a vertical list. Each title resource is paired
 * with the content resource at the same index, and the resulting items feed AgreementAdapter. The
 * screen has no presenter or skinned widgets, so those hooks are left empty.
 */
package com.garterex.antwriter.agreement;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends SkinActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNavigatorTopBar.setCenterTitle("拼码码服务及用户隐私协议");
        initNavigateUpAction();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<AgreementItem> items = createList();
        AgreementAdapter adapter = new AgreementAdapter(items);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Pairs TITLES[i] with CONTENTS[i]. With seven entries in each array this gives seven items.
     * CONTENTS shorter than TITLES would throw ArrayIndexOutOfBoundsException.
     */
    private List<AgreementItem> createList() {
        List<AgreementItem> list = new ArrayList<>(TITLES.length);

        for (int i = 0; i < TITLES.length; i++) {
            AgreementItem item = new AgreementItem(TITLES[i], CONTENTS[i]);
            list.add(item);
        }

        return list;
    }

    @Override
    public void renderWidgetsSkins() {

    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public int layoutRes() {
        return R.layout.activity_agreement;
    }

    /**
     * Entries are string resource IDs, and their order here is the order shown on screen.
     */
    private static final int []TITLES = {
            R.string.agreement_title1,
            R.string.agreement_title2,
            R.string.agreement_title3,
            R.string.agreement_title4,
            R.string.agreement_title5,
            R.string.agreement_title6,
            R.string.agreement_title7
    };
    private static final int []CONTENTS = {
            R.string.agreement_content1,
            R.string.agreement_content2,
            R.string.agreement_content3,
            R.string.agreement_content4,
            R.string.agreement_content5,
            R.string.agreement_content6,
            R.string.agreement_content7
    };
}
