import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/******************************************************************************

MarqueeText

This applet scrolls a user supplied message inside a frame of animated
balls in four colors.  If the applet cannot be set up, it instead fills
its area with a solid color.  Optional parameters set the text shown
after a click or while the mouse hovers over the applet, the mouse
cursors on enter and exit, and a link URL to open when the text is
clicked.

******************************************************************************/

public class MarqueeText extends Applet implements Runnable
{
	final static int SOUTHWEST = 2;
	final static int GRIDSTEP = 8;
	final static int INSET = 10;
	final static int STEPSIZE = 6;
	final static int BALLSIZE = 6;

	final static int WAIT = 0;
	final static int SCROLL = 1;

	final static String RUNMESSAGE = "MarqueeText (c) 1996, 97 Acme Widgets. All Rights Reserved.";
	final static String COURTESY = "courtesyof";
	final static String SOURCE = "getyourowncopyat";
	final static String SOURCEPAGE = "http://www.applets.example/JavaSamples.html";
	final static String FREETEXT = "Freeware from Acme Widgets";

	final static String TEXT = "textstring";				//  -- Required
	final static String TEXTAFTERHIT = "textafterhit";
	final static String URLTOLINKTO = "linklocation";
	final static String FRAMETOTARGET = "linkframe";
	final static String DELAY = "delay";
	final static String STEP = "stepsize";
	final static String WAITCOUNT = "numtimestowait";
	final static String FONTNAME = "TEXTFONT";
	final static String FONTSTYLE = "TEXTSTYLE";
	final static String FONTSIZE = "textsize";
	final static String ROLLOVERTEXT = "rollovertext";
	final static String TEXTCOLOR = "textcolor";
	final static String BACKGROUND = "bgcolor";
	final static String BORDER = "bordercolor";
	final static String ERRBACKGROUND = "failurecolor";
	final static String BALL1COLOR = "ball1color";
	final static String BALL2COLOR = "ball2color";
	final static String BALL3COLOR = "ball3color";
	final static String BALL4COLOR = "ball4color";
	final static String ENTERCURSOR = "entercursor";
	final static String EXITCURSOR = "exitcursor";

	final static String BADPARAM2 = "Go to http://www.applets.example/JavaSamples.html ";
	final static String BADPARAM3 = "for usage information";

	private Thread thread;
	private URL linkUrl;
	private Frame frame;
	private Image textImage, scrollImage;
    private Image offscreenImage;
	private Graphics offscreenGraphics, scrollGraphics;
	private Image ballImages [];
	private Image linkTextImage, rolloverImage;

	private String text = new String();
	private String textAfterHit = new String();
	private String fontName = new String();
	private String linkFrame = new String();
	private String rolloverText = new String();

	private boolean hovered, initialized;

	private int width, height, textWidth, gridWidth, gridHeight;
	private int viewWidth, viewHeight, textSize, textStyle;
	private int textX, gridCols, gridRows, frameIndex;
	private int stepSize, delay, waitCount; // delay in msec
	private int phase;
	private int elapsedSteps, clickState;
	private int enterCursor, exitCursor;

	private Color textColor, backgroundColor;
	private Color borderColor, failureColor;
	private Color ballColors [];


/*****************************************************************************/
/*  Public Methods                                                           */
/*****************************************************************************/



	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	//                                                                        //
	// Required Applet Methods - init(), run(), start(), stop()               //
	//                                                                        //
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////



	/*********************/
	/* Public  -  start  */
	/*********************/
	// reset click and hover state, then start the animation thread

	public void start()
	{
		clickState = WAIT;
		hovered = false;

		// The null check keeps repeated start calls from launching a second animation thread.
		if ( thread == null )
		{
			thread = new Thread( this );
			thread.start();
		}
	}



	/********************/
	/* Public  -  stop  */
	/********************/
	// restore the exit cursor and stop the animation thread

	public void stop()
	{
		clickState = WAIT;
		hovered = false;

		if ( ( exitCursor != -1 ) && ( frame != null ))
		{
			frame.setCursor( exitCursor );
		}

		if (( thread != null ) && ( thread.isAlive() ))
		{
			thread.stop();
		}

		// Clearing the reference lets the next start create a fresh thread.
		thread = null;
	}




	/***********************************/
	/* Private  -  readParameters      */
	/***********************************/
	// Take in user supplied parameters
	// Note that we require that the
	// courtesy information be supplied

	private boolean readParameters()
	{
		String s = new String();
		s = getParameter( COURTESY );

		// Any missing or mismatched required parameter makes init print the usage lines and leave
		// initialized false.
		if (( s == null ) || ( !s.equals( FREETEXT )))
		{
			return( false );  // courtesy text is required
		}

		s = getParameter( SOURCE );

		if (( s == null ) || ( !s.equals( SOURCEPAGE )))
		{
			return( false );  // source page is required
		}

		text = getParameter( TEXT );

		// Text shorter than two characters counts as missing.
		if (( text == null ) || ( text.length() < 2 ))
		{
			return( false );
		}

		textAfterHit = getParameter( TEXTAFTERHIT );
		rolloverText = getParameter( ROLLOVERTEXT );
		s = getParameter( URLTOLINKTO );

		if ( s != null )
		{
			try
			{
				linkUrl = new URL( s );
			}

			catch ( Exception e )
			{
				// An unparseable link leaves linkUrl null, so mouseUp ignores clicks.
				linkUrl = null;
			}
		}

		linkFrame = getParameter( FRAMETOTARGET );
		s = getParameter( DELAY );

		if ( s != null )
		{
			try
			{
				// An unparseable number keeps the default set in init; the same holds for the
				// numeric parameters below.
				delay = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( STEP );

		if ( s != null )
		{
			try
			{
				stepSize = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( ENTERCURSOR );

		if ( s != null )
		{
			try
			{
				enterCursor = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( EXITCURSOR );

		if ( s != null )
		{
			try
			{
				exitCursor = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( WAITCOUNT );

		if ( s != null )
		{
			try
			{
				waitCount = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		fontName = getParameter( FONTNAME );

		if (( fontName == null ) || ( fontName.length() < 2 ))
		{
			fontName = "Courier";  // A known font
		}

		s = getParameter( FONTSTYLE );

		if ( s != null )
		{
			try
			{
				textStyle = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( FONTSIZE );

		if ( s != null )
		{
			try
			{
				textSize = Integer.parseInt( s );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( TEXTCOLOR );

		if ( s != null )
		{
			try
			{
				// Colors are hexadecimal RGB, so FF0000 gives red; an unparseable value keeps the
				// default set in init.
				int i = Integer.parseInt( s, 16 );
				textColor = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( BACKGROUND );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				backgroundColor = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( BORDER );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				borderColor = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( ERRBACKGROUND );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				failureColor = new Color( i );
			}

			catch ( Exception e )
			{
				failureColor = borderColor;		// default and fallback
			}
		}

		else
		{
			// failureColor falls back to borderColor, so BORDER must be read before this point.
			failureColor = borderColor;			// default and fallback
		}

		s = getParameter( BALL1COLOR );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				ballColors[ 0 ] = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( BALL2COLOR );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				ballColors[ 1 ] = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( BALL3COLOR );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				ballColors[ 2 ] = new Color( i );
			}

			catch ( Exception e )
			{
			}
		}

		s = getParameter( BALL4COLOR );

		if ( s != null )
		{
			try
			{
				int i = Integer.parseInt( s, 16 );
				ballColors[ 3 ] = new Color( i );
			}
			catch ( Exception e )
			{
			}

		}

		return( true );
	}



	/*****************************/
	/* Private - createBallImages */
	/*****************************/
	// Create the four frames of balls
	// around a margin, each starting
	// with a different color.  No
	// error checking here.

	private boolean createBallImages()
	{
		int i = 0;

		do
		{
			ballImages[ i ] = createImage( gridWidth, gridHeight );
			// Frame i starts on color i, so showing frames 0 to 3 in turn shifts every ball's
			// color one step per paint and the border shimmers.
			paintBallBorder( ballImages[ i ], i );
		}

		while ( ++i < 4);

		return( true );
	}




	/************************/
	/* Public - mouseExit   */
	/************************/
	// restore the exit cursor if one was given

	public boolean mouseExit( Event e, int x, int y )
	{
		hovered = false;

		// With no cursor given or no Frame found, returning false leaves the event unhandled.
		if (( exitCursor == -1 ) || ( frame == null ))
		{
			return( false );
		}

		frame.setCursor( exitCursor );
		Toolkit.getDefaultToolkit().sync();

		return( true );
	}


	/*************************/
	/* Private - findFrame()  */
	/*************************/
	// Walk up the Component hierarchy to find
	// the Frame that we are part of.  Returning
	// null will cause a mouse cursor not to
	// be set inside MarqueeText.

	private Frame findFrame()
	{
		// get the component parent that we're in
		// then constantly try its parent till
		// you fall out or find a Frame.

		Component component = this.getParent();
		Component looking;

		looking = component;

		// At the top of the hierarchy looking becomes null; the next getParent throws
		// NullPointerException, which returns null here.
		while ( !( looking instanceof Frame ))
		{
			try
			{
				looking = looking.getParent();
			}

			catch( NullPointerException e )
			{
				return( null );
			}
		}

		return( ( Frame ) looking );
	}



	/************************/
	/* Public - mouseEnter  */
	/************************/
	// set the enter cursor if one was given

	public boolean mouseEnter( Event e, int x, int y )
	{
		hovered = true;

		if (( enterCursor == -1 ) || ( frame == null ))
		{
			return( false );
		}

		frame.setCursor( enterCursor );
		Toolkit.getDefaultToolkit().sync();

		return( true );
	}





	/************************/
	/* Public - getAppletInfo   */
	/************************/
	// simply return RUNMESSAGE
	//
	public String getAppletInfo()
	{
		return RUNMESSAGE;
	}





	/************************/
	/* Public - mouseUp     */
	/************************/
	// Use showDocument() to get to target
	// page.  If none specified then ignore
	// clicks.  If anything goes wrong, don't
	// do anything.

	public boolean mouseUp( Event e, int x, int y )
	{
		if ( linkUrl == null )
		{
			return( false );
		}

		try
		{
			// The state is set before showDocument, so the after-click text shows even when that
			// call throws and the exception is dropped.
			clickState = SCROLL;
			elapsedSteps = 0;
			repaint();

			if ( linkFrame != null )
			{
				getAppletContext().showDocument(linkUrl, linkFrame);
			}
			else
			{
				getAppletContext().showDocument(linkUrl);
			}
		}

		catch ( Exception ex )
		{
		}

		return( true );
	}





	/****************************/
	/* Private - createOffscreen */
	/****************************/
	// Create the offscreen image for
	// composing the unit

	private boolean createOffscreen()
	{
		offscreenImage = createImage( width, height );

		if ( offscreenImage == null )
		{
			return( false );
		}

		offscreenGraphics = offscreenImage.getGraphics();

		offscreenGraphics.setColor( backgroundColor );
		offscreenGraphics.fillRect( 0, 0, width, height );

		return( true );
	}



	/****************************/
	/* Private - drawBalls      */
	/****************************/
	// draw in the balls at the
	// location and color requested
	// (return the new color number )

	private int drawBalls( Graphics g, int ballCount, int x, int y, int xStep, int yStep, int startingBallColor )
	{
		// Each side draws ballCount - 1 balls because its last spot is the next side's first, so
		// every corner ball is drawn once.
		ballCount--; // double count some

		while ( ballCount > 0)
		{
			g.setColor( ballColors[ startingBallColor ] );
			g.fillOval( x, y, BALLSIZE, BALLSIZE);

			x += xStep;
			y += yStep;

			startingBallColor = ( startingBallColor + 1 ) % 4;
			ballCount--;
		}

		// The returned color index lets the next side continue the color sequence around the
		// corner.
		return( startingBallColor );
	}




	/********************/
	/* Public  -  run() */
	/********************/

	public void run()
	{
		while ( true)
		{
			if ( clickState == SCROLL )
			{
				// The after-click text stays for waitCount + 1 ticks before returning to WAIT;
				// with the defaults that is 36 times 150 ms, about 5.4 seconds.
				if ( elapsedSteps > waitCount )
				{
					clickState = WAIT;  // go back to scrolling once enough
				}					   // steps have passed since the click

				elapsedSteps++;
			}

			repaint();

			try
			{
				Thread.sleep( delay );
			}

			catch ( InterruptedException e)
			{
			} // loop quickly on exception
		}
	}




	/************************************/
	/* paintBallBorder                  */
	/************************************/
	// Use same code to create the four
	// (shimmering) frames

	private void paintBallBorder( Image ballImage, int startingBallColor )
	{
		Graphics g;
		int cyclingBalls;
		g = ballImage.getGraphics();

		g.setColor( borderColor );
		g.fillRect(0, 0, gridWidth, gridHeight);

		// UL to UR
		cyclingBalls = drawBalls( g, gridCols, SOUTHWEST, SOUTHWEST, GRIDSTEP, 0, startingBallColor );

		// UR to LR
		cyclingBalls = drawBalls( g, gridRows + 2, gridWidth - GRIDSTEP, SOUTHWEST, 0, GRIDSTEP, cyclingBalls );

		// LR to LL
		cyclingBalls = drawBalls( g, gridCols, SOUTHWEST + (GRIDSTEP * ( gridCols - 1 )), gridHeight - GRIDSTEP, -GRIDSTEP, 0, cyclingBalls);

		// LL to UL
		drawBalls( g, gridRows + 2, SOUTHWEST, SOUTHWEST + GRIDSTEP + ( GRIDSTEP * gridRows ), 0, -GRIDSTEP, cyclingBalls );
	}





	/**************************************/
	/* Private - createTextImages()       */
	/**************************************/
	// Create image for text to be scrolled,
	// plus the optional after-click and
	// rollover text images

	private boolean createTextImages()
	{
		Graphics g;
		int style = Font.PLAIN;

		// Bit 1 of textStyle adds Font.BOLD and bit 2 adds Font.ITALIC, so TEXTSTYLE 3 gives bold
		// italic; higher bits are ignored.
		if ( ( textStyle & 1 ) == 1 )
		{
			style++;
		}

		if ( ( textStyle & 2 ) == 2 )
		{
			style = style + 2;
		}

		Font f = new Font( fontName, style, textSize );
		FontMetrics fm = getFontMetrics( f );
		textWidth = fm.stringWidth( text );

		// The text image is as wide as the whole string so it can be drawn at any textX and be
		// clipped by the smaller scroll image.
		textImage = createImage( textWidth, viewHeight );
		scrollImage = createImage( viewWidth, viewHeight );

		if (( textImage == null ) || ( scrollImage  == null ))
		{
			return( false ); // after all, it was worth a try
		}

		if ( textAfterHit != null )
		{
			linkTextImage = createImage( viewWidth, viewHeight );

			if ( linkTextImage == null )
			{
				return( false );
			}
		}

		if ( rolloverText != null )
		{
			rolloverImage = createImage( viewWidth, viewHeight );

			if ( rolloverImage == null )
			{
				return( false );
			}
		}

		// we're here, create the text HERE.
		g = textImage.getGraphics();
		g.setFont( f );
		g.setColor( backgroundColor );
		g.fillRect( 0, 0, textWidth, viewHeight );
		g.setColor( textColor );
		// The baseline centers the text vertically; viewHeight 30 and textSize 12 give 12 + 9 - 1
		// = 20.
		g.drawString( text, 0, textSize + (( viewHeight - textSize ) / 2) - 1);

		// if the user wants text after click then create it
		if ( textAfterHit != null )
		{
			g = linkTextImage.getGraphics();
			g.setFont( f );
			g.setColor( backgroundColor );
			g.fillRect( 0, 0, viewWidth, viewHeight );
			g.setColor( textColor );
			g.drawString( textAfterHit, 0, textSize + (( viewHeight - textSize ) / 2) - 1);
		}

		if ( rolloverText != null )
		{
			g = rolloverImage.getGraphics();
			g.setFont( f );
			g.setColor( backgroundColor );
			g.fillRect( 0, 0, viewWidth, viewHeight );
			g.setColor( textColor );
			g.drawString( rolloverText, 0, textSize + (( viewHeight - textSize ) / 2) - 1);
		}

		scrollGraphics = scrollImage.getGraphics();

		return( true );
	}




	/****************************/
	/* Public  -  init()        */
	/****************************/
	// Init calls our sub-initers
	//

	public void init()
	{
        initialized = false;  // altered below upon success
		width = size().width;
		height = size().height;

		frame = findFrame();

		// NOTE:  The outer grid is never shown in all its thickness
		//        though all of the ball are.  The +2 is used so that
		//        it looks a little cleaner overall

		gridWidth = ( ( width / GRIDSTEP) * GRIDSTEP ) + 2;
		// Both sizes round down to whole GRIDSTEP cells plus 2: a 100 by 50 area gives a 98 by 50
		// grid, a 78 by 30 view, 12 columns and 50 / 8 - 2 = 4 rows.
		gridHeight = ( ( height / GRIDSTEP) * GRIDSTEP ) + 2;

		viewWidth  = gridWidth - ( INSET * 2);
		viewHeight = gridHeight - (INSET * 2);

		gridCols = gridWidth / GRIDSTEP;
		gridRows = ( gridHeight / GRIDSTEP ) - 2;   // dropping 2 goes
                                                            // around wall properly
		if (( gridCols < 4 ) || ( gridRows < 2 ))
		{
			// Too small an area returns with initialized still false, so paint only fills the
			// failure color.
			return;
		}

		phase = WAIT;
		stepSize = STEPSIZE;
		textX = viewWidth;
		frameIndex = 0;

		// reset state before reading parameters
		textImage = null;
		scrollImage = null;

		ballImages = new Image[ 4];

		int i = 0;

		do
		{
			ballImages[ i ] = null;
		}

		while ( ++i < 4 );

		offscreenImage = null;
		linkTextImage = null;
		rolloverImage = null;
		linkUrl = null;
		hovered = false;
		clickState = WAIT;
		elapsedSteps = 0;

		// reasonable defaults and fallbacks -
		// defaults will need tuning wrt delay and step

		delay = 150;
		waitCount = 35;
		// -1 means no cursor was given; mouseEnter, mouseExit and stop then skip setCursor.
		exitCursor = -1;
		enterCursor = -1;
		textStyle =  Font.PLAIN;
		textSize = 12;
		// ballColors is allocated and filled before readParameters, which overwrites entries only
		// for ball colors it can parse.
		ballColors = new Color[ 4];

		textColor = Color.red;
		backgroundColor = Color.white;
		borderColor = Color.black;

		ballColors[ 0 ] = Color.red;
		ballColors[ 1 ] = Color.blue;
		ballColors[ 2 ] = Color.green;
		ballColors[ 3 ] = Color.yellow;

		if ( !( readParameters()))
		{
			System.out.println( getAppletInfo() + "\r\n" +
			  BADPARAM2 + BADPARAM3  );

			return;
		}

		try // there shoud be no reason for exceptions!
		{
			// assume exceptions kill inits

			if ( !( createTextImages()))
			{
				return;
			}

			if ( !( createBallImages()))
			{
				return;
			}

			if ( !( createOffscreen()))
			{
				return;
			}
		}

		catch ( Exception e)
		{
			// drop any images created so far

			textImage = null;
			scrollImage = null;

			i = 0;

			do
			{
				ballImages[ i ] = null;
			}

			while ( ++i < 4 );
			offscreenImage = null;
			linkTextImage = null;
			rolloverImage = null;

			return;
		}

		// Sleeping a negative delay throws IllegalArgumentException and zero would repaint without
		// pause, so such parameter values fall back to 150 ms.
		if ( delay < 1 )
		{
			delay = 150;
		}

		initialized = true;
	}



	/****************************/
	/* Public  -  update()      */
	/****************************/
	// Update method to eliminate flashing
	//

	public void update( Graphics g )
	{
		// Calling paint directly skips the default clear; paint covers the whole area through the
		// offscreen image, so nothing flashes.
		paint( g );
	}



	/****************************/
	/* Public  -  paint()       */
	/****************************/
	// Paint method to dump stuff to device (so to speak).
	// Moves the text by stepSize on each call.

	public void paint( Graphics g )
	{
		if ( !initialized )
		{
			// show the failure color and slow the repaint loop
			g.setColor( failureColor );
			g.fillRect( 0, 0, width, height );
			// This also sets the run loop's sleep, so an uninitialized applet repaints only every
			// five seconds.
			delay = 5000;
			return;
		}

		// use offscreen image and all images to construct entire thing
		// and dump it to the Graphic to be painted on screen

		offscreenGraphics.drawImage( ballImages[ frameIndex ], 0, 0, null );

		scrollGraphics.setColor( backgroundColor );
		scrollGraphics.fillRect( 0, 0, viewWidth, viewHeight );

		// The after-click image wins over rollover, which wins over the scrolling text.
		if ( clickState == SCROLL )
		{
			scrollGraphics.drawImage( linkTextImage, 0, 0, null );
		}

		else if (( hovered ) && ( rolloverImage != null ))
		{
			scrollGraphics.drawImage( rolloverImage, 0, 0, null );
		}

		else
		{
			scrollGraphics.drawImage( textImage, textX, 0, null );
		}

		offscreenGraphics.drawImage( scrollImage, INSET, INSET, null );
		g.drawImage( offscreenImage, 0, 0, null );

		// textX starts at viewWidth and moves left by stepSize on every paint, even while another
		// image is shown; once the text is fully past the left edge (textX below -textWidth) it
		// restarts at the right.
		textX = textX - stepSize;
		// deal with going off end

			if ( textX < -textWidth )
			{
				textX = viewWidth;
			}

		// frameIndex cycles 0 to 3 to match the four ball images.
		frameIndex++;

		if ( frameIndex > 3)
		{
			frameIndex = 0;
		}
	}


	/****************************/
	/* Private - printUsage()   */
	/****************************/
	// Tell user where to find usage information
	//

	private void printUsage()
	{
		System.out.println( getAppletInfo() + "\r\n" +
		   BADPARAM2 + BADPARAM3 );
	}

}
