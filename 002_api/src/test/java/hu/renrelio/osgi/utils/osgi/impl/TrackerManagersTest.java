/*
 * Runs both tracker managers inside an embedded Felix framework and records each callback in
 * calls, then compares the exact sequence. The bundle containing FilePersistenceManager is
 * installed as the Configuration Admin implementation. Each test starts a fresh framework with
 * clean storage and stops it afterwards.
 */
package hu.renrelio.osgi.utils.osgi.impl;

import static org.junit.Assert.*;

import java.util.*;

import org.apache.felix.cm.file.FilePersistenceManager;
import org.apache.felix.framework.FrameworkFactory;
import org.junit.*;
import org.osgi.framework.*;
import org.osgi.framework.launch.Framework;
import org.osgi.service.cm.*;

import hu.renrelio.osgi.utils.osgi.api.*;
import hu.renrelio.osgi.utils.test.BeanUtil;
import lombok.RequiredArgsConstructor;

public class TrackerManagersTest {

    private final List<String> calls = new ArrayList<>();
    private Framework framework;
    private BundleContext context;
    private Bundle configurationAdmin;

    /**
     * Serves as either callback type. A null thread lets accept run after process, and a non-null
     * one makes the manager skip accept.
     */
    @RequiredArgsConstructor
    private class Callback implements BundleCallback, ConfigurationCallback {
        final String name;
        final Thread thread;

        public void accept(Bundle bundle) {
            calls.add(name);
        }

        public Thread process(Bundle bundle) {
            calls.add("process " + name);
            return thread;
        }

        public void accept(ConfigurationInfo info) {
            // A deleted configuration has null properties, so the pid is recorded instead, for
            // example "remove pid".
            calls.add(name + " " + (info.getProperties() == null ? info.getPid() : info.getProperties().get("v")));
        }

        public Thread process(ConfigurationInfo info) {
            return thread;
        }
    }

    @Before
    public void start() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        // Exports the Configuration Admin API package from the system bundle so the installed
        // bundle can resolve.
        config.put("org.osgi.framework.system.packages.extra", "org.osgi.service.cm;version=1.6");
        framework = new FrameworkFactory().newFramework(config);
        framework.start();
        context = framework.getBundleContext();
        configurationAdmin = context.installBundle(
                FilePersistenceManager.class.getProtectionDomain().getCodeSource().getLocation().toString());
    }

    @After
    public void stop() throws Exception {
        framework.stop();
        // A timeout of zero waits until the framework has fully stopped.
        framework.waitForStop(0);
    }

    @Test
    public void bundleCallbacks() throws Exception {
        BundleTrackerManagerImpl bundles = new BundleTrackerManagerImpl();
        BeanUtil.callMethod(bundles, context).apply(bundles.getClass().getMethod("activate", BundleContext.class));
        // The filter excludes the system bundle, which has id 0 and is already active when the
        // tracker opens. Add returns null and so runs accept, while remove returns a Thread, so
        // accept is skipped and only "process remove" is logged.
        bundles.registerBundleCallback(1, new Callback("add", null), new Callback("remove", new Thread()),
                bundle -> bundle.getBundleId() > 0);
        configurationAdmin.start();
        configurationAdmin.stop();
        // The tracker is closed, so the following restart records nothing.
        bundles.unregisterBundleCallback(1);
        configurationAdmin.start();
        assertEquals(Arrays.asList("process add", "add", "process remove"), calls);
    }

    private void update(ConfigurationAdmin admin, String pid, int value) throws Exception {
        admin.getConfiguration(pid, null).update(new Hashtable<>(Collections.singletonMap("v", value)));
    }

    @Test
    public void configurationCallbacks() throws Exception {
        configurationAdmin.start();
        ConfigurationAdmin admin = context.getService(context.getServiceReference(ConfigurationAdmin.class));
        // Exists before registration, so the replay reports it as "add 0".
        update(admin, "before", 0);
        ConfigurationTrackerManagerImpl configurations = new ConfigurationTrackerManagerImpl();
        BeanUtil.setField(configurations, admin).apply(configurations.getClass().getDeclaredField("configurationAdmin"));
        // Synchronous delivery makes each update's callbacks finish before the next statement
        // runs, which keeps the order deterministic.
        context.registerService(SynchronousConfigurationListener.class, configurations, null);
        configurations.registerConfigurationCallback(1, new Callback("add", null), new Callback("update", null),
                new Callback("remove", null), info -> !info.getPid().equals("rejected"));
        // Rejected by the filter, so no callback runs.
        update(admin, "rejected", 1);
        update(admin, "pid", 1);
        // The pid was already added, so this reports "update 2".
        update(admin, "pid", 2);
        admin.getConfiguration("pid", null).delete();
        configurations.unregisterConfigurationCallback(1);
        // Made after unregistering, so it adds nothing to calls.
        update(admin, "pid", 3);
        assertEquals(Arrays.asList("add 0", "add 1", "update 2", "remove pid"), calls);
    }
}
