package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in name: the app's code calls the support library's Fragment as {@code h}. Each member
 * hands on to Fragment, and Fragment's own callbacks reach the short names the app overrides.
 */
public class h extends Fragment {

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onDestroy */
    public void t() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        t();
    }

    /** getActivity: every host of these fragments is an AppCompatActivity */
    public c g() {
        return (c) getActivity();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivity with options */
    public void a(Intent intent, Bundle options) {
        startActivity(intent, options);
    }

    /** setArguments */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** getArguments */
    public Bundle c() {
        return getArguments();
    }

    /** getResources */
    public Resources h() {
        return getResources();
    }
}
