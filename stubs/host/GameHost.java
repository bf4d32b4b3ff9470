// A plain stand-in for the client program, which these machines lack: it loads one plugin, walks the
// player over a made-up world and paints the plugin's overlays.
package host;

import com.google.inject.Guice;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

public class GameHost
{
    public static final int GRASS = 0x529221;
    public static final int WATER = 0x2161ce;
    private static final int SCENE_SIZE = 104;

    public final Client client = new Client();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    private final Plugin plugin;

    public GameHost(Plugin plugin) throws Exception
    {
        this.plugin = plugin;
        // The camera looks straight down from high above the player, who stands at the centre of
        // every scene, so that about 480 by 360 tiles fit in the viewport.
        client.cameraPitch = 512;
        client.cameraX = SCENE_SIZE / 2 * 128 + 64;
        client.cameraY = client.cameraX;
        client.cameraZ = -20000;
        client.scale = 256;
        client.viewportWidth = 800;
        client.viewportHeight = 600;
        Guice.createInjector(plugin, binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        }).injectMembers(plugin);
        plugin.startUp();
    }

    // Loads the scene around the point, puts the player on it and runs one game tick.
    public void walkTo(int x, int y) throws Exception
    {
        int baseX = x - SCENE_SIZE / 2;
        int baseY = y - SCENE_SIZE / 2;
        // Only one plane is built, where the client's scenes hold four.
        Tile[][][] tiles = new Tile[1][SCENE_SIZE][SCENE_SIZE];
        for (int sceneX = 0; sceneX < SCENE_SIZE; sceneX++)
        {
            for (int sceneY = 0; sceneY < SCENE_SIZE; sceneY++)
            {
                // Grass, with a north-south water stripe every eighth tile.
                tiles[0][sceneX][sceneY] = new Tile(new SceneTilePaint((baseX + sceneX) % 8 == 0 ? WATER : GRASS));
            }
        }
        Player player = new Player();
        player.worldLocation = new WorldPoint(x, y);
        player.worldView = new WorldView();
        player.worldView.scene = new Scene(baseX, baseY, tiles);
        client.localPlayer = player;
        client.gameState = GameState.LOGGED_IN;
        GameTick tick = new GameTick();
        // This calls every @Subscribe method with the tick, whatever event it takes, while
        // RuneLite's EventBus dispatches by parameter type.
        for (Method method : plugin.getClass().getMethods())
        {
            if (method.isAnnotationPresent(Subscribe.class))
            {
                method.invoke(plugin, tick);
            }
        }
    }

    public BufferedImage paint()
    {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        for (Overlay overlay : overlayManager.overlays)
        {
            overlay.render(graphics);
        }
        graphics.dispose();
        return image;
    }

    // Arguments: the plugin class, the picture to write, then the points to walk to as X,Y.
    public static void main(String[] args) throws Exception
    {
        GameHost host = new GameHost((Plugin) Class.forName(args[0]).getDeclaredConstructor().newInstance());
        for (int i = 2; i < args.length; i++)
        {
            String[] point = args[i].split(",");
            host.walkTo(Integer.parseInt(point[0]), Integer.parseInt(point[1]));
        }
        ImageIO.write(host.paint(), "png", new File(args[1]));
    }
}
