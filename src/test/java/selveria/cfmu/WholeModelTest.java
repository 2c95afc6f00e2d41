/*
 * A single test sweeps every engine of the built model that it finds on the class path.
 * engineTypes walks the directory holding ModelObject and loads each nested Engine class. serve
 * then checks enum engines on their constants. For class and union engines, serve builds an empty
 * object plus one object per settable attribute, and checks validate, copy, equals, hashCode and
 * delta against them. sample makes values by reflection, building nested model objects through
 * fill and attributeSetters. The static engines list must be loaded before sample runs, because
 * sample uses it to find concrete subclasses. Faults are gathered rather than thrown, so one run
 * reports them all.
 */
package selveria.cfmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.cua.NMVersion;

/**
 * The jobs across the whole built model, as a caller reaches it: every class and union is created
 * through its engine; for each attribute or union choice, an object holding a value is validated,
 * copied (the copy equal, with the same hash code), compared with an empty one (unequal) and
 * deltaed against it (a delta), and, set null again, hashes as the empty one where it equals it;
 * every enum engine makes a typed array and every constant validates and deltas against itself.
 */
public class WholeModelTest
{
    /**
     * Every validate call in the sweep uses this version.
     */
    private static final NMVersion VERSION = NMVersion.getNMVersion(24, 0, 0);

    private static List<Class<?>> engineTypes() throws Exception
    {
        // The root is the class-path location that holds ModelObject; all class files are found by
        // walking below it.
        final Path root = Paths.get(ModelObject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        final List<Class<?>> engines = new ArrayList<Class<?>>();
        try (Stream<Path> files = Files.walk(root))
        {
            for (final Path file : (Iterable<Path>) files::iterator)
            {
                // The relative path becomes a dotted name, so a/b/C$Engine.class becomes
                // a.b.C$Engine.class. The substring then drops ".class" to give the binary name
                // that Class.forName needs.
                final String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith("$Engine.class"))
                {
                    engines.add(Class.forName(name.substring(0, name.length() - ".class".length())));
                }
            }
        }
        return engines;
    }

    /** The engine types of the built model, which also serve concrete subclasses of an abstract one. */
    private static List<Class<?>> engines;

    private static Object create(final Object engine)
    {
        // Abstract class engines and any other engine type, such as an enum engine, give null,
        // which callers treat as "cannot build".
        if (engine instanceof ClassEngine && !((ClassEngine<?>) engine).isAbstract())
        {
            return ((ClassEngine<?>) engine).create();
        }
        return engine instanceof UnionEngine ? ((UnionEngine<?>) engine).create() : null;
    }

    /** A value of the given type, with model objects built through their engines to a small depth. */
    private static Object sample(final Type type, final int depth) throws Exception
    {
        // Type variables, wildcards and generic array types give null, meaning no sample, and
        // callers skip that attribute.
        if (!(type instanceof Class || type instanceof ParameterizedType))
        {
            return null;
        }
        final Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        final Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        // Fixed sample values: the first one whose class matches the raw type, or its boxed form,
        // is returned.
        final Object[] plain = {"AB12", true, 1, 1L, (short) 1, (byte) 1, 1.0, 1f, 'A'};
        for (final Object value : plain)
        {
            // A primitive matches through the default element of a one-slot array. For int that
            // element is a boxed Integer 0, whose class equals the class of 1, so 1 is returned.
            if (raw == value.getClass() || raw.isPrimitive() && Array.get(Array.newInstance(raw, 1), 0).getClass() == value.getClass())
            {
                return value;
            }
        }
        if (raw.isEnum())
        {
            // An enum with no constants, such as an empty Attributes enum, has nothing to offer
            // and gives null.
            return raw.getEnumConstants().length == 0 ? null : raw.getEnumConstants()[0];
        }
        if (raw.isArray())
        {
            final Object element = sample(raw.getComponentType(), depth);
            // A one-element array of the component type is made only when the element itself could
            // be sampled.
            final Object array = element == null ? null : Array.newInstance(raw.getComponentType(), 1);
            if (array != null)
            {
                Array.set(array, 0, element);
            }
            return array;
        }
        if (Map.class.isAssignableFrom(raw) && arguments.length == 2)
        {
            final Object key = sample(arguments[0], depth);
            final Object value = sample(arguments[1], depth);
            final Map<Object, Object> map = new LinkedHashMap<Object, Object>();
            map.put(key, value);
            // The map is built but discarded when either the key or the value could not be
            // sampled.
            return key == null || value == null ? null : map;
        }
        if (Collection.class.isAssignableFrom(raw) && arguments.length == 1)
        {
            final Object element = sample(arguments[0], depth);
            final Collection<Object> collection = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
            collection.add(element);
            return element == null ? null : collection;
        }
        // The depth bound limits nesting. serve samples at depth 0 and fills at depth 1, and that
        // fill samples at depth 1 and fills at depth 2. At depth 2, model objects give null, so at
        // most two levels of nested objects are built.
        if (ComplexModelObject.class.isAssignableFrom(raw) && depth < 2)
        {
            for (final Class<?> nested : raw.getDeclaredClasses())
            {
                if (nested.getSimpleName().equals("Engine"))
                {
                    // The declared type's own engine is tried first; if it is abstract, create
                    // gives null and the loop below looks for a subtype.
                    Object object = create(nested.getField("instance").get(null));
                    for (int i = 0; object == null && i < engines.size(); i++)
                    {
                        // The first engine in the list whose model class is a subtype of the
                        // declared type is used.
                        if (raw.isAssignableFrom(engines.get(i).getDeclaringClass()))
                        {
                            object = create(engines.get(i).getField("instance").get(null));
                        }
                    }
                    if (object != null)
                    {
                        fill(object, depth + 1);
                    }
                    return object;
                }
            }
        }
        return null;
    }

    /** The setters of the attributes of a model class or union: of the choices its discriminant names for a union. */
    private static List<Method> attributeSetters(final Class<?> type) throws Exception
    {
        final List<Class<?>> attributeTypes = new ArrayList<Class<?>>();
        if (ModelUnion.class.isAssignableFrom(type))
        {
            // For a union, the constants of the discriminant's type name its choices.
            attributeTypes.add(type.getMethod("getDiscriminant").getReturnType());
        }
        // Superclasses are walked so that inherited Attributes enums count too.
        for (Class<?> level = type; level != null; level = level.getSuperclass())
        {
            for (final Class<?> nested : level.getDeclaredClasses())
            {
                if (nested.isEnum() && nested.getSimpleName().equals("Attributes"))
                {
                    attributeTypes.add(nested);
                }
            }
        }
        final Set<String> attributes = new LinkedHashSet<String>();
        for (final Class<?> attributeType : attributeTypes)
        {
            for (final Object constant : attributeType.getEnumConstants())
            {
                // Names are matched without case, so a constant whose text is Airspace matches
                // setAirspace.
                attributes.add(constant.toString().toLowerCase());
            }
        }
        final List<Method> setters = new ArrayList<Method>();
        for (final Method method : type.getMethods())
        {
            // Only one-argument instance setters whose name after "set" is an attribute are kept;
            // overloads with the same name are all kept.
            if (method.getName().startsWith("set") && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())
                && attributes.contains(method.getName().substring(3).toLowerCase()))
            {
                setters.add(method);
            }
        }
        return setters;
    }

    private static void fill(final Object object, final int depth) throws Exception
    {
        for (final Method setter : attributeSetters(object.getClass()))
        {
            final Object value = sample(setter.getGenericParameterTypes()[0], depth);
            if (value != null)
            {
                setter.invoke(object, value);
                if (object instanceof ModelUnion)
                {
                    // A union holds one choice, so filling stops after the first value it accepts.
                    return;
                }
            }
        }
    }

    private static int serve(final Class<?> engineType, final List<String> faults) throws Exception
    {
        // Each engine exposes a static instance field, and the engine's declaring class is the
        // model type it serves.
        final Object engine = engineType.getField("instance").get(null);
        final Class<?> type = engineType.getDeclaringClass();
        if (engine instanceof EnumEngine)
        {
            // An array of one made by the enum engine must have the enum itself as its component
            // type.
            assertEquals(type, ((EnumEngine<?>) engine).createArray(1).getClass().getComponentType());
            for (final Object constant : type.getEnumConstants())
            {
                ((ModelEnum) constant).validate("sweep", VERSION);
                // Each constant validates without throwing and must give a null delta against
                // itself.
                assertEquals(null, ((ModelEnum) constant).delta((ModelEnum) constant));
            }
            return 0;
        }
        // Abstract class engines give null here and count for no attributes.
        final ComplexModelObject empty = (ComplexModelObject) create(engine);
        if (empty == null)
        {
            return 0;
        }
        // The result is not checked; only an exception thrown here becomes a fault.
        empty.validate("sweep", VERSION);
        int attributes = 0;
        for (final Method setter : attributeSetters(type))
        {
            final Object value = sample(setter.getGenericParameterTypes()[0], 0);
            if (value == null)
            {
                continue;
            }
            // A fresh object per setter means it differs from the empty one in just this
            // attribute.
            final ComplexModelObject object = (ComplexModelObject) create(engine);
            setter.invoke(object, value);
            attributes++;
            final String name = type.getName() + "." + setter.getName();
            object.validate("sweep", VERSION);
            final ComplexModelObject copy = object.copy();
            // The copy must be equal and must also give a null delta.
            if (!copy.equals(object) || object.delta(copy) != null)
            {
                faults.add(name + ": the copy differs");
            }
            if (copy.hashCode() != object.hashCode())
            {
                faults.add(name + ": the copy hashes otherwise");
            }
            // Holding a value must make the object unequal to the empty one and must give a delta;
            // otherwise the attribute is not part of the comparison.
            if (object.equals(empty) || object.delta(empty) == null)
            {
                faults.add(name + ": the attribute is not compared");
            }
            for (final Method clear : type.getMethods())
            {
                // A no-argument method named after the setter plus Null clears the attribute; once
                // cleared, an object that equals the empty one must also hash like it.
                if (clear.getName().equals(setter.getName() + "Null") && clear.getParameterCount() == 0)
                {
                    clear.invoke(object);
                    if (object.equals(empty) && object.hashCode() != empty.hashCode())
                    {
                        faults.add(name + ": the attribute set null still hashes");
                    }
                }
            }
        }
        return attributes;
    }

    @Test
    public void everyEngineServesTheJobs() throws Exception
    {
        final List<String> faults = new ArrayList<String>();
        engines = engineTypes();
        int attributes = 0;
        for (final Class<?> engineType : engines)
        {
            try
            {
                // A failure in one engine is recorded and the sweep goes on to the next.
                attributes += serve(engineType, faults);
            }
            catch (final InvocationTargetException e)
            {
                // Reflective invoke wraps what the model code threw, so the cause is what gets
                // recorded.
                faults.add(engineType.getName() + ": " + e.getCause());
            }
            catch (final Exception | AssertionError e)
            {
                // AssertionError is caught too, so a failed assertEquals inside serve becomes a
                // fault instead of stopping the sweep.
                faults.add(engineType.getName() + ": " + e);
            }
        }
        // All faults are listed in the failure message, one per line.
        assertEquals(String.join("\n", faults), 0, faults.size());
        // The lower bounds check that the sweep really reached the model: more than 2500 engines
        // and more than 8000 attribute checks.
        assertTrue(engines.size() > 2500 && attributes > 8000);
    }
}
