// Stand-in for hackware1993's MagicIndicator (not served by Maven Central): the mark drawn under
// the selected title (a View when a navigator adapter gives one).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
