/*
 * Reads an image count and that many consecutively numbered image parameters into public fields
 * before the base test initializes, and supplies a panel built around this object.
 */
import gjt.test.UnitTest;

import java.awt.Panel;

public class ImageScrollerTest extends UnitTest
{
	public String[] ImageNamesArray;
	public int nbr;
	
	public String title() { return "ImageScroller Test"; }

	public Panel centerPanel() {
		return new ImageScrollerTestPanel(this);
	}


	public void init()
	{
		String temp_nbr = getParameter("ImageNbr");
		if ( temp_nbr != null) {
			nbr = Integer.parseInt(temp_nbr);
			int nbr_bak = nbr; //backup to purge after reading images
			ImageNamesArray = new String[nbr];
			int i = 0;
			for (i = 0; i < nbr; i++) {
				if (getParameter("Image" + i) != null) {
					ImageNamesArray[i] = getParameter("Image"+ i);
				}
				else break;
			}
			// Keeps only the names read before the first gap: with ImageNbr 3 and only Image0 and
			// Image1 present, nbr becomes 2 and the array's third slot stays null.
			nbr = Math.max(i, 0);
			for (; i < nbr_bak; i++) { //finish reading the images
				getParameter("Image"+ i);
			}
		}
		
		

    	super.init();
	}
	

	
}
