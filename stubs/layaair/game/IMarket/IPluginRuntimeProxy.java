// Stand-in of the game engine; not the real engine.
package layaair.game.IMarket;

/** What the engine asks of the activity that hosts it; the stand-in engine asks nothing. */
public interface IPluginRuntimeProxy {
}
