/*
 * Stand-in for SmoothRefreshLayout's default view creator (not served by Maven Central), which the
 * recovered code implements. createHeader(layout): the header shown while refreshing;
 * createFooter(layout): the footer shown while loading more. SmoothRefreshLayout.setDefaultCreator
 * installs one for every layout that sets no footer of its own.
 */
package me.dkzwm.widget.srl;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public interface IRefreshViewCreator {
    IRefreshView<IIndicator> createHeader(SmoothRefreshLayout layout);

    IRefreshView<IIndicator> createFooter(SmoothRefreshLayout layout);
}
