/*
 * End-to-end tests: one GeoServer stub process on port 8090 and one headless Chromium are shared
 * by all tests, and the app itself must already be served on localhost:8080.
 */
package org.syrino.client;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.junit.*;
import org.openqa.selenium.By;
import org.openqa.selenium.chrome.*;
import org.openqa.selenium.interactions.Actions;

public class BubblePlotIT {
	private static final String GIVEN = "?geoserver=http://localhost:8090/geoserver&workspace=demo&layer=cities";
	private static Process geoServer;
	private static ChromeDriver driver;

	@BeforeClass
	public static void start() throws Exception {
		geoServer = new ProcessBuilder("java", "stubs/GeoServer.java").inheritIO().start();
		// Polls every 200 ms until a socket connects on 8090; if the stub process dies first, the
		// connection error is rethrown instead of looping forever.
		for (;; Thread.sleep(200))
			try (Socket up = new Socket("localhost", 8090)) {
				break;
			} catch (IOException e) {
				if (!geoServer.isAlive())
					throw e;
			}
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		driver = new ChromeDriver(new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless",
				"--no-sandbox", "--disable-background-networking", "--window-size=1000,800"));
		// The implicit wait makes each findElement retry up to 30 seconds, which bubbles() and
		// shows() rely on to wait for rendering.
		driver.manage().timeouts().implicitlyWait(Duration.ofSeconds(30));
	}

	@AfterClass
	public static void stop() {
		driver.quit();
		geoServer.destroy();
	}

	private void shows(String text) {
		assertTrue(driver.findElement(By.xpath("//*[text()='" + text + "']")).isDisplayed());
	}

	private void plot(String query, String... attributes) {
		driver.get("http://localhost:8080/" + query);
		for (int i = 0; i < attributes.length; i++)
			driver.findElements(By.tagName("input")).get(i).sendKeys(attributes[i]);
		driver.findElement(By.xpath("//*[text()='Plot']")).click();
	}

	private int bubbles() {
		// This lookup waits for a first circle, since findElements alone returns at once, possibly
		// empty.
		driver.findElement(By.cssSelector("#bubblePlot circle"));
		return driver.findElements(By.cssSelector("#bubblePlot circle")).size();
	}

	@Test
	public void layerByNamePlotsOneBubblePerFeature() {
		plot("?layer=cities", "area", "population", "gdp");
		assertEquals(4, bubbles());
	}

	@Test
	public void unknownLayerShowsError() {
		driver.get("http://localhost:8080/?layer=rivers");
		shows("Error");
		driver.get("http://localhost:8080/?geoserver=http://localhost:8090/geoserver&layer=cities");
		shows("Error");
	}

	@Test
	public void givenGeoserverPlotsOneBubblePerFeature() {
		plot(GIVEN, "gdp", "area", "population");
		assertEquals(4, bubbles());
	}

	@Test
	public void emptyFieldAsksForAllValues() {
		plot(GIVEN, "area", "gdp");
		shows("Please set all values");
	}

	@Test
	public void resizeRedrawsThePlot() {
		plot(GIVEN, "area", "population", "gdp");
		driver.findElement(By.xpath("//*[text()='Plot']")).click();
		bubbles();
		// Wraps resizeVisualisation so n counts calls with width 700.
		driver.executeScript("f=resizeVisualisation;n=0;resizeVisualisation=(w,h)=>f(w,h,n+=w==700)");
		// Drags by 100,80, so 600+100 and 400+80 give the 700 by 480 SVG awaited next.
		new Actions(driver).moveToElement(driver.findElement(By.id("bubblePlotContainer")), 298, 198).clickAndHold()
				.moveByOffset(100, 80).release().perform();
		driver.findElement(By.cssSelector("#bubblePlot svg[width='700'][height='480']"));
		assertEquals(4, bubbles());
		assertEquals(1L, driver.executeScript("return n"));
	}
}
