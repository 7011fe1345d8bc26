/*
 * Tests the gift screen reached from the user center, against four gifts added once for the class.
 * Two ordinary gifts have codes, one has none left, and one needs a bound phone. openGifts creates
 * and logs in a different account in each test, so claims do not carry over between tests. The
 * screen shows either the available tab or the claimed tab. Tab switches and successful claims are
 * detected by the list getting a new adapter. row reads only the rows the list has laid out, while
 * names asks the adapter for every item.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.xy.common.xysdk.util.ResourceHelper;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Gift bags from the user center. */
public class GiftTest extends SignedInTest {

    /**
     * Static and run once per class, so all three tests see the same four gifts.
     */
    @BeforeClass
    public static void gifts() {
        server.addGift("1001", "新手礼包", false, "NEWBIE01", "NEWBIE02");
        server.addGift("1001", "节日礼包", false, "FESTIV01", "FESTIV02");
        // A gift with no codes left, which is refused with the empty-gift toast.
        server.addGift("1001", "限量礼包", false);
        // The true flag marks the gift that needs a bound phone.
        server.addGift("1001", "绑定手机礼包", true, "PHONE001", "PHONE002");
    }

    private XYGiftActivity openGifts(String account, String mobile) {
        server.createAccount(account, "secret01", mobile);
        login(account, "secret01");
        userCenterItem(2);
        XYGiftActivity gifts = waitForActivity(XYGiftActivity.class);
        // The adapter is set only when the gift list reply arrives.
        waitUntil(() -> gifts.listView.getAdapter() != null);
        return gifts;
    }

    /** The row the list shows for this gift. */
    private View row(XYGiftActivity gifts, String name) {
        // The short pump lets the list lay out rows before they are searched. A gift scrolled out
        // of view is not found.
        pumpFor(50);
        for (int i = 0; i < gifts.listView.getChildCount(); i++) {
            View row = gifts.listView.getChildAt(i);
            if (text(row, "xy_tv_giftbag_name").equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no gift shown: " + name);
    }

    private List<String> names(XYGiftActivity gifts) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = gifts.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row per item, so
            // items off screen are read too.
            names.add(text(adapter.getView(i, null, gifts.listView), "xy_tv_giftbag_name"));
        }
        return names;
    }

    /**
     * Looks up the text view by resource name inside the given row, not the whole screen.
     */
    private String text(View row, String id) {
        return ((TextView) row.findViewById(ResourceHelper.lookupResId(app(), "id", id))).getText().toString();
    }

    /** Claims a gift and waits for the claimed tab, which the claim opens. */
    private void claim(XYGiftActivity gifts, String name, String toast) {
        ListAdapter before = gifts.listView.getAdapter();
        tap(row(gifts, name).findViewById(ResourceHelper.lookupResId(app(), "id", "xy_bt_giftbag_state")));
        // Only a successful claim switches to the claimed tab and so installs a new adapter. A
        // refusal is waited for by its toast alone.
        waitUntil(() -> toast.equals(lastToast()) && ("领取成功".equals(toast) ? gifts.listView.getAdapter() != before : true));
    }

    @Test
    public void giftIsClaimedAndItsCodeCopied() {
        XYGiftActivity gifts = openGifts("giftee01", null);
        // Phone-only gifts come first.
        assertEquals(List.of("绑定手机礼包", "限量礼包", "节日礼包", "新手礼包"), names(gifts));
        assertEquals("礼包码请在游戏内兑换", gifts.promptText.getText().toString());
        claim(gifts, "新手礼包", "领取成功");
        ListAdapter claimedTab = gifts.listView.getAdapter();
        // The left header returns to the available tab, which the claim left.
        tap(view(gifts, "xy_lefttitle_head"));
        waitUntil(() -> gifts.listView.getAdapter() != claimedTab);
        assertEquals(List.of("绑定手机礼包", "限量礼包", "节日礼包"), names(gifts));
        claim(gifts, "节日礼包", "领取成功");
        // The claim moved the list to the claimed tab, which now holds both claimed gifts.
        assertEquals(List.of("新手礼包", "节日礼包"), names(gifts));
        // Each claim hands out the gift's first code, FESTIV01 of FESTIV01 and FESTIV02.
        assertEquals("FESTIV01", text(row(gifts, "节日礼包"), "tv_giftbag"));
        View claimed = row(gifts, "新手礼包");
        assertEquals("NEWBIE01", text(claimed, "tv_giftbag"));
        assertEquals("复制", text(claimed, "xy_bt_giftbag_state"));
        // In the claimed tab, the row's button copies the code to the clipboard instead of
        // claiming.
        tap(claimed.findViewById(ResourceHelper.lookupResId(app(), "id", "xy_bt_giftbag_state")));
        waitUntil(() -> "礼包码已复制".equals(lastToast()));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEWBIE01", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phoneGiftNeedsABoundPhone() {
        XYGiftActivity gifts = openGifts("giftee02", null);
        claim(gifts, "绑定手机礼包", "绑定手机后才能领取本礼包哦~");
        ListAdapter before = gifts.listView.getAdapter();
        // The right header opens the claimed tab. The refused phone gift left it empty.
        tap(view(gifts, "xy_righttitle_head"));
        waitUntil(() -> gifts.listView.getAdapter() != before);
        assertEquals(0, gifts.listView.getAdapter().getCount());
        tap(view(gifts, "xy_iv_close"));
        assertTrue(gifts.isFinishing());
    }

    @Test
    public void phoneGiftIsClaimedWithABoundPhoneAndEmptyGiftRefused() {
        XYGiftActivity gifts = openGifts("giftee03", "13800000003");
        // The empty gift is refused even for an account with a phone, and the screen stays on the
        // available tab.
        claim(gifts, "限量礼包", "礼包已领完");
        claim(gifts, "绑定手机礼包", "领取成功");
        // The claimed tab lists only the phone gift, because the empty gift's claim was refused.
        assertEquals(List.of("绑定手机礼包"), names(gifts));
    }
}
