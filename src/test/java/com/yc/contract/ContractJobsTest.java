/*
 * Runs the contract features end to end from the launcher: opening a category from the home grid
 * or the all-types dialog, reading a contract in the viewer, the login prompt on share, favourites
 * from list and viewer, and search with highlighting. Each test first waits until the start-up
 * import has stored every asset file. next() checks which activity the previous screen started and
 * launches it from the recorded intent, because Robolectric does not start activities itself.
 */
package com.yc.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.yc.contract.db.DBHelper;
import com.yc.contract.dialog.AllTypeDialog;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.ui.DataListActivity;
import com.yc.contract.ui.MainActivity;
import com.yc.contract.ui.SearchActivity;
import com.yc.contract.ui.WebLookFileActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 2, 4, 5, 6 and 7: browse a category, open, share, collect and search, from the launcher.
 */
public class ContractJobsTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void start() {
        main = launch(MainActivity.class, null);
        // Without this wait the lists could be built before every asset file is stored.
        waitForImport();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the tap started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private DataListActivity category(int cell) {
        row(main.findViewById(R.id.rlv_one_type), cell).performClick();
        return next(main, DataListActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCellAndAllTypesOpenTheirCategory() {
        // The home tab's view is made again (as after a back-stack return); its grid stays as it was.
        Fragment home = main.getFragmentManager().findFragmentById(R.id.fl_main);
        // Detaching and attaching make the fragment's view again while keeping the fragment, so
        // the test can check that the type grid still holds its ten cells.
        main.getFragmentManager().beginTransaction().detach(home).commitNow();
        main.getFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.rlv_one_type)).getAdapter().getItemCount());
        DataListActivity list = category(0);
        RecyclerView rows = list.findViewById(R.id.rlv_data_list);
        // Expected rows come from the asset folder itself: one row per file, named after the file,
        // with a size that ends in B.
        String[] files = new File("src/main/assets/劳动合同").list();
        assertEquals(files.length, rows.getAdapter().getItemCount());
        assertTrue(Arrays.asList(files).contains(text(row(rows, 0), R.id.tv_two_item_name)));
        assertTrue(text(row(rows, 0), R.id.tv_two_item_size).endsWith("B"));

        // The tenth home cell opens the all-types dialog instead of a category; the dialog lists
        // 19 types, and its fourth row starts a list named 房地产合同.
        row(main.findViewById(R.id.rlv_one_type), 9).performClick();
        AllTypeDialog dialog = (AllTypeDialog) ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.rlv_all_type);
        assertEquals(19, types.getAdapter().getItemCount());
        row(types, 3).performClick();
        assertEquals("房地产合同", shadowOf(main).getNextStartedActivity().getStringExtra("FileName"));
    }

    @Test
    public void rowTapOpensTheContractInTheReader() {
        DataListActivity list = category(4);
        RecyclerView rows = list.findViewById(R.id.rlv_data_list);
        String name = text(row(rows, 0), R.id.tv_two_item_name);
        row(rows, 0).performClick();
        WebLookFileActivity viewer = next(list, WebLookFileActivity.class);
        // The reader view is the frame's first child, and the TextView inside it must show text
        // that begins with the row's file name minus .txt.
        TbsReaderView reader = (TbsReaderView) ((ViewGroup) viewer.findViewById(R.id.fl_web_look_file)).getChildAt(0);
        String shown = ((TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(shown.startsWith(name.replace(".txt", "")));
    }

    @Test
    public void shareAsksToLogInFirst() {
        DataListActivity list = category(0);
        row(list.findViewById(R.id.rlv_data_list), 0).findViewById(R.id.iv_two_item_share).performClick();
        // Sharing while signed out ends in the login dialog, which appears only after looper work,
        // hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void starsInListAndViewerFillFavouritesUntilDeleted() {
        DataListActivity list = category(1);
        RecyclerView rows = list.findViewById(R.id.rlv_data_list);
        String first = text(row(rows, 0), R.id.tv_two_item_name);
        row(rows, 0).findViewById(R.id.iv_two_item_collect).performClick();
        // Pausing and resuming the launcher, the first activity started, lets the favourites tab
        // pick up the star tapped in the list activity.
        started.get(0).pause().resume();
        main.findViewById(R.id.tv_main_two).performClick();
        RecyclerView favourites = main.findViewById(R.id.rlv_two);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(first, text(row(favourites, 0), R.id.tv_two_item_name));

        row(rows, 1).performClick();
        next(list, WebLookFileActivity.class).findViewById(R.id.tv_identify_ok_sc).performClick();
        // The viewer's collect button adds a second favourite, and the newest one is listed first.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(text(row(rows, 1), R.id.tv_two_item_name), text(row(favourites, 0), R.id.tv_two_item_name));

        // Deleting the second row removes the older favourite, the one starred from the list, from
        // both the adapter and the database.
        row(favourites, 1).findViewById(R.id.iv_two_item_delete).performClick();
        assertEquals(1, favourites.getAdapter().getItemCount());
        DBHelper helper = new DBHelper(main);
        assertEquals(1, helper.getCollect().size());
        helper.close();
    }

    @Test
    public void searchFindsAndHighlightsTheTermInEveryCategory() {
        main.findViewById(R.id.tv_one_ss).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText term = search.findViewById(R.id.et_search_msg);
        RecyclerView results = search.findViewById(R.id.rlv_search);

        term.setText("租赁");
        search.findViewById(R.id.tv_search_ss).performClick();
        // The expected count is every asset file whose name contains the term, across all category
        // folders; requiring more than two rules out a trivial match.
        int expected = 0;
        for (File dir : new File("src/main/assets").listFiles()) {
            for (String file : dir.list()) {
                expected += file.contains("租赁") ? 1 : 0;
            }
        }
        assertTrue(expected > 2);
        assertEquals(expected, results.getAdapter().getItemCount());
        CharSequence name = ((TextView) row(results, 0).findViewById(R.id.tv_two_item_name)).getText();
        // The name must carry at least one span, the highlight of the term.
        assertTrue(((Spanned) name).getSpans(0, name.length(), Object.class).length > 0);
        row(results, 0).findViewById(R.id.iv_two_item_collect).performClick();
        DBHelper helper = new DBHelper(search);
        assertEquals(name.toString(), helper.getCollect().get(0).name);
        helper.close();
        // Searching again rebuilds the rows, and the starred first row must now show the selected
        // star drawable.
        search.findViewById(R.id.tv_search_ss).performClick();
        ImageView star = row(results, 0).findViewById(R.id.iv_two_item_collect);
        assertEquals(R.drawable.shoucang_list_s, shadowOf(star.getDrawable()).getCreatedFromResId());

        term.setText("没有这个合同");
        search.findViewById(R.id.tv_search_ss).performClick();
        // A term that matches nothing empties the list and shows the shared no-message view.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(com.yc.basis.R.id.tv_basis_no_message).getVisibility());
    }
}
