package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Pendapatan.Histori_Pendapatan;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import backend.TransactionService;

/** Histori_Pendapatan: the agent's commission on each signed loan, computed by the backend. */
public class IncomeTest extends AppTestBase {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list_history);
    }

    /** "nama | nominal | tgl" of the row at that position. */
    private static String entry(Activity a, int position) {
        View v = row(a, R.id.list_history, position);
        return text(v, R.id.list_item_nama_komisi) + " | " + text(v, R.id.list_item_nominal_komisi) + " | "
                + text(v, R.id.list_item_tgl_komisi);
    }

    private Histori_Pendapatan open() throws Exception {
        session("dewi");
        Home home = start(Home.class, null);
        click(home, R.id.nav_pendapatan);
        Histori_Pendapatan h = next(home, Histori_Pendapatan.class);
        // The list fills asynchronously from the backend; four rows are the income already stored
        // for this agent.
        await(() -> list(h).getAdapter().getItemCount() == 4);
        return h;
    }

    @Test
    public void agentSeesTwoPercentOfEachSignedLoan() throws Exception {
        Histori_Pendapatan h = open();
        // Rows run newest first. The income is two percent of the loan, e.g. Rp14.000 is 2% of
        // Rp700.000, and Rp50.000 is 2% of Rp2.500.000.
        assertEquals("Andi Wijaya (KTR-0203) | Rp 14.000 | 2024-05-05", entry(h, 0));
        assertEquals("Dedi Pratama (KTR-0202) | Rp 50.000 | 2024-05-04", entry(h, 1));
        assertEquals("Rina Kusuma (KTR-0201) | Rp 24.000 | 2024-05-03", entry(h, 2));
        assertEquals("Andi Wijaya (KTR-0200) | Rp 30.000 | 2024-05-02", entry(h, 3));
    }

    @Test
    public void newlySignedContractShowsWhenTheIncomeCountChanges() throws Exception {
        Histori_Pendapatan h = open();
        // The office offers Rp900.000 of the Rp1.000.000 asked for KTR-0204 and the borrower confirms
        // it with the OTP; the count node of the agent's income changes.
        TransactionService.setujui(backend, "204", 900000);
        backend.find("transaksi", "id", "204").put("status", "7");
        FirebaseDatabase.getInstance().getReference("users/ListPendapatan/150").child("jumlah").setValue("5");
        // The screen reloads only after the count node changes, so the new row cannot be read
        // before this wait.
        await(() -> list(h).getAdapter().getItemCount() == 5);
        // The commission follows the amount offered, not the amount asked: 2% of Rp900.000 is
        // Rp18.000.
        assertEquals("Dedi Pratama (KTR-0204) | Rp 18.000 | 2024-05-06", entry(h, 0));
    }
}
