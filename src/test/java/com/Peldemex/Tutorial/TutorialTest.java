/*
 * Tests the Tutorial plugin end to end by loading it into the Server class and checking what it
 * prints and where players end up. Each test calls start, which may first write config.yml into a
 * new temporary plugins folder, then points System.out at the shared out buffer and loads the
 * plugin. After that, run feeds input lines and returns only what they printed, and has checks
 * that every expected piece is in that text. Positions, held item names, items and hidden players
 * are read from what the look line prints.
 */
package com.Peldemex.Tutorial;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The jobs as users drive them: the plugin loaded by the stand-in server, and what that prints. */
public class TutorialTest{
	/**
	 * Captured when the class loads, before any test redirects output, so restore can put the real
	 * stream back.
	 */
	private static final PrintStream console = System.out;
	/**
	 * A second slide, indented like the default file's "  1:" entry, so that appending it to that
	 * file adds key 2 beside it.
	 */
	private static final String TWO = "  2:\n    Message: Two\n    Location: {world: world, x: 20.0, y: 64.0, z: 20.0}\n";
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	/** Starts the server, with this config.yml written first unless it is null. */
	private void start(String config) throws Exception{
		// The file must exist before the Server is built, because loading the plugin runs its
		// onEnable there, and saveDefaultConfig leaves an existing config.yml in place.
		if(config != null){
			Files.createDirectories(configFile().getParent());
			Files.writeString(configFile(), config);
		}
		// Redirected before the plugin loads, so its enable message lands in the buffer.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(new File("target/classes"), plugins.getRoot());
	}
	
	private String run(String... lines) throws Exception{
		// Clearing first makes each call return only its own output, so the enable message printed
		// during start can be seen only by reading the buffer before any run.
		out.reset();
		for(String line : lines){
			server.line(line);
		}
		return out.toString("UTF-8");
	}
	
	private static void has(String out, String... parts){
		for(String part : parts){
			assertTrue(part + " in:\n" + out, out.contains(part));
		}
	}
	
	private Path configFile(){ return plugins.getRoot().toPath().resolve("Tutorial/config.yml"); }
	private static String config() throws IOException{ return Files.readString(Path.of("src/main/resources/config.yml")); }
	
	@After
	public void restore(){ System.setOut(console); }
	
	@Test
	public void enableWritesAndReadsDefaultConfig() throws Exception{
		start(null);
		has(out.toString("UTF-8"), "[Tutorial] Tutorial v1.0 enabled!");
		assertEquals(config(), Files.readString(configFile()));
		has(run("join Ann", "look Ann"), "Ann at 10.0 64.0 10.0");
	}
	
	@Test
	public void helpAndPermissionRefused() throws Exception{
		start(null);
		String out = run("/tutorial", "rejoin Bob", "Bob /tutorial", "Bob /tutorial reload", "Bob /tutorial Bob", "op Bob", "Bob /tutorial");
		has(out, "[CONSOLE] §cCommands for Tutorial:", "[CONSOLE] §c/tutorial reload: Reloads the tutorial plugin.", "[Bob] §c/slide create (message)");
		// split takes a regex, hence the escaped brackets; three refusals cut the output into four
		// pieces, giving 3.
		assertEquals(3, out.split("\\[Bob\\] §cYou do not have permission.").length - 1);
		// Server prints a caught exception's stack trace to System.out, so a failure shows up as
		// text here.
		assertFalse(out.contains("Exception"));
	}
	
	@Test
	public void reloadRereadsConfigAndAutoStartFalseKeepsNewPlayerOut() throws Exception{
		start(null);
		run("rejoin Bob", "Bob /slide create x");
		Files.writeString(configFile(), config().replace("auto-start: true", "auto-start: false"));
		has(run("/tutorial reload"), "Tutorial v1.0 reloaded.");
		has(run("Bob /slide create y", "join Ann", "look Ann"), "Ann at 0.0 64.0 0.0, holding null");
	}
	
	@Test
	public void tutorialPutsOnlinePlayerIn() throws Exception{
		start(null);
		has(run("/tutorial Ann"), "Error: Player not online");
		has(run("rejoin Ann", "/tutorial Ann", "look Ann"), "Ann was put into the tutorial.", "Ann at 10.0 64.0 10.0, holding §r§cWelcome");
	}
	
	@Test
	public void slideCreateFillsFirstGapAndIsUsedAtOnce() throws Exception{
		// Renaming slide key 1 to 2 leaves slot 1 free, which create is expected to fill rather
		// than add a new key.
		start(config().replace("  1:", "  2:"));
		String out = run("rejoin Ann", "move Ann 5 6 7", "Ann /slide create Hello big world", "/tutorial Ann", "look Ann");
		has(out, "[Ann] §7Slide number 1 created at your location.", "Ann at 5.0 6.0 7.0, holding §r§cHello big world");
		has(Files.readString(configFile()), "Message: Hello big world");
	}
	
	@Test
	public void slideErrors() throws Exception{
		start(null);
		has(run("/slide create x", "rejoin Ann", "Ann /slide", "Ann /slide create", "Ann /slide make x"), "§cYou must be in game to execute this command",
				"[Ann] §cError: Too few arguments.", "[Ann] §cError: You must enter in a message.", "[Ann] §cUnknown argument: make");
	}
	
	@Test
	public void onlyFirstJoinStartsTutorial() throws Exception{
		start(null);
		has(run("join Ann", "rejoin Bob", "look Ann", "look Bob"), "Ann at 10.0 64.0 10.0", "Bob at 0.0 64.0 0.0, holding null");
	}
	
	@Test
	public void slideShownInHandAlternatingAndPlayerHidden() throws Exception{
		start(null);
		String out = run("join Cat", "quit Cat", "rejoin Bob", "give Bob 5", "join Ann", "look Ann", "look Ann", "look Bob");
		// The two looks on Ann run a tick apart and expect the held name with and without a
		// trailing §r; the closing newline makes [Ann] the whole hidden list.
		has(out, "back.§r, items [280], cannot see [Ann]\n", "back., items [280]", "Bob at 0.0 64.0 0.0, holding null, items [5], cannot see [Ann]");
	}
	
	@Test
	public void rightClickAdvancesThenEndsGivingInventoryBack() throws Exception{
		start(config() + TWO);
		// The second /tutorial Ann must not overwrite her saved inventory, which items [5] on
		// finishing checks; Bob's first join puts him in the tutorial too.
		has(run("rejoin Ann", "give Ann 5", "/tutorial Ann", "/tutorial Ann", "join Bob", "right Ann", "look Ann"), "Ann at 20.0 64.0 20.0, holding §r§cTwo");
		has(run("right Ann", "look Ann"), "[Ann] §cYou have finished the tutorial.", "Ann at 0.0 64.0 0.0, holding null, items [5], cannot see [Bob]");
		has(run("look Bob"), "cannot see [Bob]\n");
		String out = run("right Bob", "right Bob", "look Bob");
		has(out, "Bob at 0.0 64.0 0.0, holding null, items [], cannot see []");
		assertFalse(out.contains("Exception"));
	}
	
	@Test
	public void leftClickGoesBackButNotBeforeFirstSlide() throws Exception{
		start(config() + TWO);
		has(run("rejoin Ann", "/tutorial Ann", "right Ann", "left Ann", "look Ann"), "Ann at 10.0 64.0 10.0");
		has(run("left Ann", "look Ann"), "[Ann] §cYou have reached the beginning of the tutorial.", "Ann at 10.0 64.0 10.0");
	}
	
	@Test
	public void moveIsRedirectedToSlide() throws Exception{
		start(null);
		// The Server teleports to the move event's target, so Ann staying at 10 64 10 shows the
		// plugin reset that target while she is in the tutorial.
		has(run("join Ann", "move Ann 1 2 3", "look Ann"), "Ann at 10.0 64.0 10.0");
	}
}
