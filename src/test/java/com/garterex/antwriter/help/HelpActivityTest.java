/*
 * Robolectric test that the help screen lists one row per entry of the Question string array, each
 * paired with its answer. The first answer is formatted with CacheConstant.ROOT_NAME and the
 * others come from HelpActivity.ANSWER_ID at the same index. Rows are created and bound straight
 * from the adapter, so every position is checked without scrolling.
 */
package com.garterex.antwriter.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.consts.CacheConstant;
import com.garterex.antwriter.help.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void listsEachQuestionWithItsAnswer() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity help = controller.get();
        RecyclerView list = help.findViewById(R.id.rvHelp);
        RecyclerView.Adapter adapter = list.getAdapter();
        String[] questions = help.getResources().getStringArray(R.array.Question);
        assertEquals(questions.length, adapter.getItemCount());
        for (int i = 0; i < questions.length; i++) {
            // Creating and binding a holder directly checks every position, not just those a
            // layout would make visible.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            assertEquals(questions[i], ((TextView) row.itemView.findViewById(R.id.tvQuestionTitle)).getText().toString());
            String answer = ((TextView) row.itemView.findViewById(R.id.tvAnswer)).getText().toString();
            // Only the first answer takes a format argument, the root name; the rest are plain
            // strings looked up by index in ANSWER_ID.
            assertEquals(i == 0 ? help.getString(R.string.answer_where_production, CacheConstant.ROOT_NAME)
                    : help.getString(HelpActivity.ANSWER_ID[i]), answer);
        }
        // Also checks the row the list itself laid out during setup, so the formatting runs in the
        // real bind path too.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvAnswer)).getText().toString().contains(CacheConstant.ROOT_NAME));
        controller.pause().stop().destroy();
    }
}
