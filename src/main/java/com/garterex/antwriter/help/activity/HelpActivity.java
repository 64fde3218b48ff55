/*
 * Builds a fixed list of question and answer pairs from resources and shows it in a divided
 * vertical list through HelpAdapter. Questions come from the R.array.Question string array, and
 * each answer comes from the ANSWER_ID entry at the same index. Row clicks are routed to
 * onItemClick on this activity.
 */
package com.garterex.antwriter.help.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.beans.DifficultBean;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.decoration.RecyclerViewLinearDivider;
import com.garterex.antwriter.help.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends SkinActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rvHelp)
    RecyclerView mRecyclerView;

    private List<DifficultBean> mList;

    /**
     * Answer string ids in question order: entry i answers the question at index i of
     * R.array.Question.
     */
    public static final int[] ANSWER_ID = new int[] {R.string.answer_where_production, R.string.answer_auto_save, R.string.answer_can_find,
            R.string.answer_transfer_data_to_other_phone, R.string.answer_how_can_import_other_production};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigatorTopBar.setCenterTitle("疑难帮助");
        initNavigateUpAction();
        setupDatas();
        setupRV();
    }

    private void setupDatas() {
        mList = new ArrayList<>();
        String[] questions = getResources().getStringArray(R.array.Question);
        // The loop runs over the questions, so the array must have at most five entries or
        // ANSWER_ID[i] throws ArrayIndexOutOfBoundsException; extra answer ids are left unused.
        for (int i = 0;i < questions.length ; i++){
            int answerId = ANSWER_ID[i];
            String answer;
            if (i == 0){
                // Only the first answer is passed a format argument, CacheConstant.ROOT_NAME; all
                // the others are read without arguments.
                answer = getString(answerId,CacheConstant.ROOT_NAME);
            }else {
                answer = getString(answerId);
            }
            mList.add(new DifficultBean(questions[i],answer));
        }
    }

    private void setupRV() {
        //分隔线
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewLinearDivider.Builder(this)
                .dividerColor(R.color.color_divider)
                .dividerSize(1)
                .hasEndDivider(true)
                .hasStartDivider(true)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HelpAdapter helpAdapter = new HelpAdapter(mList);
        mRecyclerView.setAdapter(helpAdapter);
        helpAdapter.setOnItemClickListener(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_help;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void renderWidgetsSkins() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
