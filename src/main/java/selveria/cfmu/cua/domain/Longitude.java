package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Longitude expressed in terms of seconds and hundreds.
 * </p>
 */
public class Longitude implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * Set the value of the <em>seconds</em> attribute.
     * </p>
     */
    public void setSeconds(long seconds
    )
    {
        // Setting a value always clears the null flag.
        this._seconds = seconds;
        this._secondsNull = false;
    }

    /**
     * <p>
     * Return the value of the <em>seconds</em> attribute.
     * </p>
     */
    public long getSeconds()
    {
        // Reading an undefined attribute throws UndefinedPrimitiveFieldException instead of
        // returning the default 0 or an old value. Check isSecondsNull first.
        if (this._secondsNull)
        {
            throw new UndefinedPrimitiveFieldException("seconds");
        }
        else
        {
            return this._seconds;
        }
    }

    public void setSecondsNull()
    {
        // Only the flag changes and the old value stays in the field. The getters, deepEquals,
        // validation and delta all pass or check the flag with it, so the old value is never used
        // as the attribute's value.
        this._secondsNull = true;
    }

    public boolean isSecondsNull()
    {
        return this._secondsNull;
    }

    /**
     * <p>
     * Set the value of the <em>hundreds</em> attribute.
     * </p>
     */
    public void setHundreds(int hundreds
    )
    {
        this._hundreds = hundreds;
        this._hundredsNull = false;
    }

    /**
     * <p>
     * Return the value of the <em>hundreds</em> attribute.
     * </p>
     */
    public int getHundreds()
    {
        // Like seconds: an undefined hundreds throws instead of returning the field.
        if (this._hundredsNull)
        {
            throw new UndefinedPrimitiveFieldException("hundreds");
        }
        else
        {
            return this._hundreds;
        }
    }

    public void setHundredsNull()
    {
        this._hundredsNull = true;
    }

    public boolean isHundredsNull()
    {
        return this._hundredsNull;
    }

    /**
     * <p>
     * Publish the valid attributes for a <code>Longitude</code> instance:
     * <ul>
     * <li> <em>seconds</em>,</li>
     * <li> <em>hundreds</em>.</li>
     * </ul>
     * </p>
     */
    public enum Attributes implements Versioned
    {
        /**
         * These constants are the keys that delta policies test with containsAttribute and
         * getTypeDeltaAlgorithm, and that the attribute engines are built for.
         */
        seconds,
        hundreds;

        /**
         * <p>
         * Flag for determining if this attribute is supported by the specified
         * version.
         * </p>
         * 
         *          the <code>NMVersion</code>; if <code>null</code> (indicating
         *         'without constraint') then all attributes are supported
         * 
         *         <code>true</code> if the attribute is supported in the specified
         *         version (or <code>null</code> was supplied), <code>false</code>
         *         otherwise
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // The version is ignored, so both attributes count as supported in every version,
            // including null.
            return true;
        }

    }

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class does not affect the id.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public int hashCode()
    {
        // A constant 0 stays consistent with equals, which compares field values. Every instance
        // gets the same hash.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o
    )
    {
        // Anything that is not a ComplexModelObject, including null, is unequal. Everything else
        // is compared under IEM conventions.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    public boolean deepEquals(ComplexModelObject o
        , EqualsContext context
    )
    {
        // The same reference is equal without looking at fields, and any non-Longitude is unequal.
        // Each value is handed to its engine together with its null flag.
        boolean equals = (this == o);
        if (!equals && (o instanceof Longitude))
        {
            Longitude that = ((Longitude) o);
            // The attribute engines are null until Engine.initialise has run.
            equals = Longitude.Engine.instance._seconds.deepEquals(_seconds, _secondsNull, that._seconds, that._secondsNull, context)
                && Longitude.Engine.instance._hundreds.deepEquals(_hundreds, _hundredsNull, that._hundreds, that._hundredsNull, context);
        }
        return equals;
    }

    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]
        {
            24, 
            0, 
            0
        });

    /**
     * <p>
     * Validate this <code>Longitude</code> instance in its current state and using
     * the current version.
     * </p>
     * 
     * {@link #validate(String, NMVersion)}
     */
    public final ClassTypeValidationError validate(String role
    )
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <p>
     * Validate this <code>Longitude</code> instance in its current state, using the
     * default validation context (which includes the supplied role name).
     * </p>
     * 
     */
    public final ClassTypeValidationError validate(String role
        , NMVersion version
    )
    {
        return validate( new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version );
    }

    /**
     * <p>
     * Validate this <code>Longitude</code> instance in its current state and using
     * the current version.
     * </p>
     * 
     * 
     *          the context (EM type, etc) for this validation operation
     * 
     * {@link #validate(ValidateContext, NMVersion)}
     */
    public ClassTypeValidationError validate(ValidateContext context
    )
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * <p>
     * Validate this <code>Longitude</code> instance in its current state.
     * </p>
     * 
     */
    public ClassTypeValidationError validate(ValidateContext context
        , NMVersion version
    )
    {
        ClassTypeValidationError error = null;
        // Each instance is validated at most once per context. A repeat visit, such as a shared or
        // cyclic reference, returns the stored error.
        if (context.wasVisited(this))
        {
            error = ((ClassTypeValidationError)context.getVisitedDetails(this));
        }
        else
        {
            // The instance is marked visited before validateClass runs, so a re-entrant visit
            // during validation finds it already marked.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context
        , NMVersion version
    )
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true in this class, so this branch matters only when a
        // subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This type adds no element-level or named errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context
        , NMVersion version
    )
    {
        // The list starts as null, and each add returns the list to carry forward, so its result
        // must be reassigned every time.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Longitude.Engine.instance._seconds.validate(_seconds, _secondsNull, context, version));
        errors = AttributeEngine.add(errors, Longitude.Engine.instance._hundreds.validate(_hundreds, _hundredsNull, context, version));
        return errors;
    }

    /**
     * <p>
     * Creates a deep copy of this class instance.
     * </p>
     * <p>
     * Construct a deep copy of the current instance.
     * </p>
     */
    public Longitude copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public Longitude deepCopy(CopyContext context
    )
    {
        Longitude copy = new Longitude();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * This is protected so a subclass copy can extend it. Flags are copied with the values, so an
     * undefined attribute stays undefined in the copy. Primitives need nothing from the context.
     */
    protected void deepCopyAttributes(Longitude copy
        , CopyContext context
    )
    {
        copy._seconds = _seconds;
        copy._secondsNull = _secondsNull;
        copy._hundreds = _hundreds;
        copy._hundredsNull = _hundredsNull;
    }

    /**
     * <p>
     * Determine the differences between this <code>Longitude</code> instance and
     * the supplied <code>ModelObject</code> using the on-wire transfer (IEM) conventions.
     * </p>
     * 
     *          the <code>ModelObject</code> to compare to this; may be <code>null</code>.
     *         <code>Longitude</code>s, or <code>null</code> if there are no
     *         differences.
     * 
     * {@link #delta(ModelObject, DeltaContext)}
     */
    public final ClassTypeDelta delta(ModelObject o
    )
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * <p>
     * Determine the differences between this <code>Longitude</code> instance and
     * the supplied <code>ModelObject</code>, supplying instructions on how to compare
     * the various types.
     * </p>
     * 
     *          the <code>ModelObject</code> to compare to this; may be <code>null</code>.
     *          the context (EM type, policy, etc) for this operation.
     *         <code>Longitude</code>s, or <code>null</code> if there are no
     *         differences.
     * <p>
     * This is the delta method for the <code>Longitude</code> type.
     * </p>
     */
    public ClassTypeDelta delta(ModelObject o
        , DeltaContext context
    )
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // As in validate, each (this, o) pair is compared once per context, and a repeat returns
        // the stored result.
        if (context.wasVisited(identityPair))
        {
            delta = ((ClassTypeDelta)context.getVisitedDetails(identityPair));
        }
        else
        {
            context.setVisited(identityPair);
            // A null o gives a null delta with left FALSE and right TRUE.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else
            {
                // When the type ids differ, the comparison ends with the type-id delta, and no
                // attributes are compared.
                if (!(this.typeId().equals(o.typeId())))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    // Equal type ids are taken to mean o is a Longitude. An object of another
                    // class reporting "_Longitude" would fail this cast.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes(((Longitude) o), context);
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a found difference is stored as visit details. For a pair with no difference,
            // nothing is recorded.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Longitude that
        , DeltaContext context
    )
    {
        List<AttributeDelta> deltas = null;
        // Without a policy, both attributes are compared with the default algorithm. With a
        // policy, only the attributes it lists are compared, each with the algorithm it names, and
        // unlisted attributes never produce a delta.
        ClassDeltaPolicy classPolicy = (context.getPolicy(TYPE_ID));
        if (classPolicy == null)
        {
            // An undefined attribute is passed as null rather than its field, so the engine never
            // sees an old value. For example, an unset seconds compared with seconds 5 compares
            // null with 5L.
            deltas = AttributeEngine.add(deltas, Longitude.Engine.instance._seconds.delta((_secondsNull?(null):(_seconds)), (that._secondsNull?(null):(that._seconds)), context));
            deltas = AttributeEngine.add(deltas, Longitude.Engine.instance._hundreds.delta((_hundredsNull?(null):(_hundreds)), (that._hundredsNull?(null):(that._hundreds)), context));
        }
        else
        {
            {
                if (classPolicy.containsAttribute(Attributes.seconds))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.seconds);
                    deltas = AttributeEngine.add(deltas, Longitude.Engine.instance._seconds.delta((_secondsNull?(null):(_seconds)), (that._secondsNull?(null):(that._seconds)), algorithm, context));
                }
            }
            {
                if (classPolicy.containsAttribute(Attributes.hundreds))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hundreds);
                    deltas = AttributeEngine.add(deltas, Longitude.Engine.instance._hundreds.delta((_hundredsNull?(null):(_hundreds)), (that._hundredsNull?(null):(that._hundreds)), algorithm, context));
                }
            }
        }
        return deltas;
    }

    /**
     * <p>
     * Longitude engine.
     * </p>
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Singleton engine for Longitude, registered as neither abstract nor final.
         */
        public static final Longitude.Engine instance = new Longitude.Engine(Longitude.class, false, false);

        public AttributeEngine<Attributes> _seconds;

        public AttributeEngine<Attributes> _hundreds;

        /**
         * The constructor is protected so a subclass engine can pass its own class and flags.
         */
        protected Engine(Class<?> type
            , boolean isAbstract
            , boolean isFinal
        )
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The base initialisation runs first, and the attribute engines are built after it.
            super.initialise();
            // Both attribute engines share one affectingContexts set. The contextual maps start
            // empty, so no context overrides the default engine or presence.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The two attribute engines differ in their value engine and in the second argument.
            // The value engine is long for seconds and int for hundreds, matching the fields. The
            // second argument is false for seconds and true for hundreds.
            _seconds = new AttributeEngine<Attributes>(Attributes.seconds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _hundreds = new AttributeEngine<Attributes>(Attributes.hundreds, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
        }

        public Longitude create()
        {
            return new Longitude();
        }

    }

    public static final String TYPE_ID = "_Longitude";

    /**
     * Each attribute is a primitive paired with a null flag. The flags start true, so a new
     * Longitude has both attributes undefined until their setters run.
     */
    private long _seconds;
    private boolean _secondsNull = true;

    private int _hundreds;
    private boolean _hundredsNull = true;
}
