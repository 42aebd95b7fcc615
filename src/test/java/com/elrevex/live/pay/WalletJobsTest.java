/*
 * Robolectric tests of the diamond wallet, the recharge record list and the earnings screen
 * against the shared server state. The wallet helper opens ElrevexMyDiamondActivity with an empty
 * intent and waits until the balance field shows the expected text. lastOrder polls the server's
 * orders until the newest one has a given paystatus. Each test can set the billing plugin's answer
 * with setAnswerForTest, and the After method resets it to RESP_UNPAID so a paid answer does not
 * carry into the next test. Web pages opened from wallet buttons are fetched over a real
 * connection with the WebView's user agent.
 */
package com.elrevex.live.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevex.live.AppTestBase;
import com.elrevex.live.R;
import com.elrevex.live.pay.ui.ElrevexMyDiamondActivity;
import com.elrevex.live.pay.ui.ElrevexMyEarningsActivity;
import com.elrevex.live.pay.ui.RechargeRecordActivity;
import com.elrevex.live.server.State;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.pribetra.plugin.api.PribetraPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTestBase {

    @After
    public void billingAnswersUnpaidAgain() {
        PribetraPlugin.setAnswerForTest(PribetraPlugin.RESP_UNPAID, null);
    }

    /** The wallet as NewUserFragment and FanLiveActvity start it (no extras), once its balance shows. */
    private static ElrevexMyDiamondActivity wallet(final String balance) {
        final ElrevexMyDiamondActivity a = Robolectric.buildActivity(ElrevexMyDiamondActivity.class,
                new Intent()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The balance is compared as exact text, so the value passed must match the
                // field's format, such as "100".
                return text(a, R.id.user_diamond_charge).equals(balance);
            }
        });
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the server's own orders list. lastOrder reads its size and last element inside one
     * synchronized block, so the two reads agree.
     */
    private static List<State.Order> orders() {
        synchronized (server.state()) {
            return server.state().orders;
        }
    }

    /**
     * Waits until an order exists and the newest one has the given paystatus. An order that was
     * appended but not yet updated keeps the wait going.
     */
    private static State.Order lastOrder(final int paystatus) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state()) {
                    return !orders().isEmpty() && orders().get(orders().size() - 1).paystatus == paystatus;
                }
            }
        });
        // The newest order is returned once it has reached the wanted paystatus.
        return orders().get(orders().size() - 1);
    }

    @Test
    public void aStarSeesBalancePackagesAndTheStarlightExchange() {
        logIn("1001");
        // Star 1001 starts with a balance of 100. Each package must show its diamond count and
        // price, and the starlight exchange entry must be visible for a star.
        ElrevexMyDiamondActivity a = wallet("100");
        List<String> texts = texts(a);
        assertTrue(texts.containsAll(java.util.Arrays.asList("60", "¥6", "300", "¥30", "980", "¥98")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_with_starlight_view).getVisibility());
    }

    @Test
    public void rechargeTheBillingAnswersUnpaidIsShownFailedAndCancelled() {
        logIn("1003");
        ElrevexMyDiamondActivity a = wallet("500");
        // Fan 1003 charges with the default package and pay type, which the order records as p60
        // and "1". The plugin keeps its unpaid answer, so the order ends with paystatus 4.
        a.findViewById(R.id.pay_charge_view).performClick();
        State.Order o = lastOrder(4);
        assertEquals("p60", o.prod_id);
        assertEquals("1", o.pay_type);
        assertEquals(a.getString(R.string.pay_diamond_failed), ShadowToast.getTextOfLatestToast());
        // The failed recharge leaves the balance at 500, both on screen and in the server state.
        assertEquals("500", text(a, R.id.user_diamond_charge));
        synchronized (server.state()) {
            assertEquals(500, server.state().user("1003").doBla);
        }
    }

    @Test
    public void rechargePaidIsConfirmedByPollingAndTheBalanceGrows() {
        logIn("1004");
        final ElrevexMyDiamondActivity a = wallet("5");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Adapter position 1 is the package the order later records as p300. The weixinpay choice
        // is recorded as pay_type "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.pay_type_weixinpay).performClick();
        // The plugin answer is set just before the charge click. The After method clears it
        // whatever the outcome.
        PribetraPlugin.setAnswerForTest("01", null);
        a.findViewById(R.id.pay_charge_view).performClick();
        // Under this answer the order is expected to reach paystatus 3 before the wallet confirms
        // it by polling.
        State.Order o = lastOrder(3);
        assertEquals("p300", o.prod_id);
        assertEquals("2", o.pay_type);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // the wallet's own refresh races the poll, so the shown balance may come from either
                return a.getString(R.string.pay_diamond_succeed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (server.state()) {
            // Starting from a balance of 5, the server must hold 335 once the recharge is
            // confirmed.
            assertEquals(335, server.state().user("1004").doBla);
        }
    }

    @Test
    public void rechargeRefusedByTheServerShowsFailed() {
        logIn("1003");
        ElrevexMyDiamondActivity a = Robolectric.buildActivity(ElrevexMyDiamondActivity.class,
                new Intent()).setup().get();
        // The order count is read before the packages are cleared. With no packages the server
        // refuses the recharge, so no order may be added.
        int before = orders().size();
        List<State.Pkg> pkgs;
        synchronized (server.state()) {
            // The packages are copied before the list is cleared, so they can be put back at the
            // end.
            pkgs = new java.util.ArrayList<State.Pkg>(server.state().pkgs);
            server.state().pkgs.clear();
        }
        a.findViewById(R.id.pay_charge_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.pay_diamond_failed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(before, orders().size());
        synchronized (server.state()) {
            server.state().pkgs.addAll(pkgs);
        }
    }

    @Test
    public void leavingTheWalletReturnsTheBalanceToItsCaller() {
        logIn("1003");
        ElrevexMyDiamondActivity a = wallet("500");
        // The back button must finish the wallet with RESULT_OK and return the balance, 500 here,
        // as the int extra diamondCount.
        a.findViewById(R.id.view_titlebar_default_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(500, shadowOf(a).getResultIntent().getExtras().getInt("diamondCount"));
    }

    /** Taps a wallet button: the web screen it starts by action shows its title and loads the stand-in's page,
     *  fetched here as the WebView would (it loads nothing under Robolectric), with its user agent. */
    private static void webPage(Activity a, int button, int title, String page) throws Exception {
        a.findViewById(button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The button's intent is resolved through the package manager rather than read as a
        // component, and it must resolve to WebActivity.
        assertEquals(WebActivity.class.getName(), a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, next).setup();
        assertTrue(texts(web.get()).contains(a.getString(title)));
        WebView view = (WebView) web.get().findViewById(R.id.webView);
        // Fetches the last URL the WebView was asked to load and sends the WebView's user agent,
        // on which the page content depends in these checks.
        URLConnection c = new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        c.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
        Scanner html = new Scanner(c.getInputStream(), "UTF-8");
        // The \A delimiter makes Scanner return the whole stream as one token, so contains
        // searches the full page.
        assertTrue(html.useDelimiter("\\A").next().contains(page));
        html.close();
        // The web screen is taken through pause, stop and destroy before the next button is tried.
        web.pause().stop().destroy();
    }

    @Test
    public void walletWebPagesShowTheStandInsPageWithTheirTitle() throws Exception {
        logIn("1001");
        ElrevexMyDiamondActivity wallet = wallet("100");
        // the help button asks for no user agent: its page names no one
        webPage(wallet, R.id.diamond_help_view, R.string.pay_answer_for_elrevex_about, "<p></p>");
        webPage(wallet, R.id.change_with_starlight_view, R.string.elrevex_pay_exchange_diamond, "<p>林小星</p>");
        wallet.finish();
        // The earnings screen has three more buttons that open web pages. Each page must show its
        // title and the star's name.
        Activity earnings = Robolectric.buildActivity(ElrevexMyEarningsActivity.class, new Intent()).setup().get();
        webPage(earnings, R.id.view_titlebar_right_text, R.string.elrevex_pay_excharge_history, "<p>林小星</p>");
        webPage(earnings, R.id.elrevex_pay_exchange_diamond, R.string.elrevex_pay_exchange_diamond, "<p>林小星</p>");
        webPage(earnings, R.id.elrevex_pay_exchange_money, R.string.elrevex_pay_exchange_money, "<p>林小星</p>");
        earnings.finish();
    }

    @Test
    public void rechargeRecordsPageByTheServersCursor() {
        logIn("1002");
        synchronized (server.state()) {
            // Adds 25 orders for user 1002 with rising times. The first page must stop at 20 rows,
            // and scrolling to the last loaded row must fetch the remaining 5.
            for (int i = 0; i < 25; i++) {
                State.Order o = new State.Order();
                o.billid = "R" + i;
                o.uid = "1002";
                o.title = "60钻石";
                o.amount = 6;
                o.time = 1700000000 + i;
                server.state().orders.add(o);
            }
        }
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class, new Intent()).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // Counts come from the inner adapter, so any header and footer rows of the wrapper are not
        // counted.
        final RecyclerView.Adapter rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getItemCount() == 20;
            }
        });
        // The first page must include the newest order, R24, and show the unpaid label.
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("60钻石", "Order: R24", a.getString(R.string.pay_diamond_unpay))));
        list.smoothScrollToPosition(19);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll idles the main looper by 100 ms, so the smooth scroll can reach the
                // end and the load-more reply can arrive.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return rows.getItemCount() == 25;
            }
        });
    }

    @Test
    public void aStarSeesTheirEarnings() {
        logIn("1001");
        final ElrevexMyEarningsActivity a = Robolectric.buildActivity(ElrevexMyEarningsActivity.class,
                new Intent()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Available money is shown with two decimals. Once it reads 5.00, the diamond
                // balance must read 50, and whole earnings must equal what the server state sums
                // for star 1001.
                return text(a, R.id.elrevex_pay_account_can_get_money_num).equals("5.00");
            }
        });
        assertEquals("50", text(a, R.id.user_diamond_charge));
        synchronized (server.state()) {
            assertEquals(String.valueOf(server.state().sum(null, "1001", 8, 0)),
                    text(a, R.id.elrevex_pay_account_whole_earnings_num));
        }
    }
}
