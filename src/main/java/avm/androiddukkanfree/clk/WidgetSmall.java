/*
 * Another provider class that inherits every behavior of Widget unchanged.
 */
package avm.androiddukkanfree.clk;

public class WidgetSmall extends Widget
{

	

}
