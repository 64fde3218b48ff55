/*
 * Checks that the agreement screen's list holds seven rows, and that each row's title and body
 * match the seven pairs of string resources in order.
 */
package com.garterex.antwriter.agreement;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterex.antwriter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Parallel to CONTENTS: index i holds the expected title of row i, and CONTENTS[i] holds its
     * body.
     */
    private static final int[] TITLES = {R.string.agreement_title1, R.string.agreement_title2, R.string.agreement_title3,
            R.string.agreement_title4, R.string.agreement_title5, R.string.agreement_title6, R.string.agreement_title7};
    private static final int[] CONTENTS = {R.string.agreement_content1, R.string.agreement_content2, R.string.agreement_content3,
            R.string.agreement_content4, R.string.agreement_content5, R.string.agreement_content6, R.string.agreement_content7};

    @Test
    public void showsSevenTitledSections() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class).setup();
        AgreementActivity agreement = controller.get();
        RecyclerView list = agreement.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The count is checked first, so a shorter list fails here rather than inside the bind
        // loop.
        assertEquals(7, adapter.getItemCount());
        for (int i = 0; i < 7; i++) {
            // Rows are created and bound through the adapter directly, so every position is
            // checked whether or not the RecyclerView has laid it out on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            assertEquals(agreement.getString(TITLES[i]), ((TextView) row.itemView.findViewById(R.id.tvAgreementTitle)).getText().toString());
            assertEquals(agreement.getString(CONTENTS[i]), ((TextView) row.itemView.findViewById(R.id.tvAgreementContent)).getText().toString());
        }
        controller.pause().stop().destroy();
    }
}
