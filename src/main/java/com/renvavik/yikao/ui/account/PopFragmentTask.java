/*
 * A Runnable that pops the given personal-data page, used to close it after a delayed post.
 */
package com.renvavik.yikao.ui.account;

class PopFragmentTask implements Runnable {
    final PersonalDataFragment fragment;

    PopFragmentTask(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pop();
    }
}
