package selveria.cfmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.TypedefEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.cua.NMVersion;

/**
 * Every engine of the built model, as a caller reaches it: each class and union is created
 * through its engine, then validated, copied, compared and deltaed; each enum engine makes a
 * typed array and each constant validates; each typedef engine stands.
 */
public class WholeModelTest
{
    private static List<Class<?>> engineTypes() throws IOException, URISyntaxException
    {
        final Path root = Paths.get(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        final List<Class<?>> engines = new ArrayList<Class<?>>();
        try (Stream<Path> files = Files.walk(root))
        {
            for (final Path file : (Iterable<Path>) files::iterator)
            {
                final String name = root.relativize(file).toString().replace('/', '.');
                if (name.endsWith("$Engine.class") || name.endsWith("Engine.class") && !name.contains("$"))
                {
                    try
                    {
                        engines.add(Class.forName(name.substring(0, name.length() - ".class".length())));
                    }
                    catch (final ClassNotFoundException e)
                    {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return engines;
    }

    @Test
    public void everyEngineServesItsJobs() throws Exception
    {
        final NMVersion version = NMVersion.getNMVersion(24, 0, 0);
        int models = 0;
        final List<String> faults = new ArrayList<String>();
        for (final Class<?> type : engineTypes())
        {
            try
            {
                models += serve(type, version);
            }
            catch (final Throwable e)
            {
                faults.add(type.getName() + ": " + e);
            }
        }
        assertEquals(String.join("\n", faults), 0, faults.size());
        assertTrue(models > 2000);
    }

    private static int serve(final Class<?> type, final NMVersion version) throws Exception
    {
        int models = 0;
        {
            final Field field;
            try
            {
                field = type.getField("instance");
            }
            catch (final NoSuchFieldException e)
            {
                return 0;
            }
            if (!Modifier.isStatic(field.getModifiers()) || field.getDeclaringClass() != type)
            {
                return 0;
            }
            final Object engine = field.get(null);
            assertNotNull(type.getName(), engine);
            if (engine instanceof ClassEngine && !((ClassEngine<?>) engine).isAbstract()
                || engine instanceof UnionEngine)
            {
                final ComplexModelObject object = (ComplexModelObject) (engine instanceof ClassEngine
                    ? ((ClassEngine<?>) engine).create() : ((UnionEngine<?>) engine).create());
                object.validate("sweep", version);
                final ComplexModelObject copy = object.copy();
                assertEquals(type.getName(), object, copy);
                assertNull(type.getName(), object.delta(copy));
                assertNotNull(type.getName(), object.delta(null));
                models++;
            }
            else if (engine instanceof EnumEngine)
            {
                final Object[] array = ((EnumEngine<?>) engine).createArray(1);
                assertEquals(type.getDeclaringClass(), array.getClass().getComponentType());
                for (final Object constant : type.getDeclaringClass().getEnumConstants())
                {
                    ((ModelEnum) constant).validate("sweep", version);
                    assertNull(((ModelEnum) constant).delta((ModelEnum) constant));
                }
                models++;
            }
            else
            {
                assertTrue(type.getName(), engine instanceof TypedefEngine || engine instanceof ClassEngine
                    || engine instanceof selveria.cfmu.common.em.engine.TypeEngine);
            }
        }
        return models;
    }
}
