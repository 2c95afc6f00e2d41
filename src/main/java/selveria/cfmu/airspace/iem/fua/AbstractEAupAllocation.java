/*
 * Abstract base for an EAUP allocation model object that holds a flight level range, a date/time
 * period and two arrays of airspace ids for FIRs and UIRs, with the nested Engine describing each
 * attribute to the model framework. Equality, validation, deep copy and delta all work attribute
 * by attribute through the matching AttributeEngine held by the shared Engine.instance, always in
 * the order flRange, period, firs, uirs. Concrete subclasses supply the versioned validate method
 * and their own type id, which discriminator maps onto one of the two Discriminator constants. The
 * protected helpers validateClass, deepCopyAttributes and deltaAttributes are for those subclasses
 * to call.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
 * Adding an attribute here needs a field, an Attributes constant, an engine built in initialise,
 * and a matching line in each of deepEquals, validateAttributes, deepCopyAttributes and
 * deltaAttributes.
 */
public abstract class AbstractEAupAllocation implements ModelClass
{
	// Attributes  ===================================================================================================

    /** Attributes */
	public static enum Attributes implements Versioned
	{
        /**
         * Each constant identifies one attribute to its AttributeEngine and to the
         * ClassDeltaPolicy lookups in deltaAttributes.
         */
        flRange,
        period,
        firs,
        uirs;

		public boolean isSupportedBy (final NMVersion version)
		{
			// Every attribute is accepted for every version, so no attribute is ever dropped by
			// version here.
			return true;
		}
	}

    // Engine ========================================================================================================

    /** Type Engine attached to the class */
    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine built as abstract and not final; the outer class reads its
         * attribute engine fields directly, so they must be set by initialise before any equality,
         * validation, copy or delta call.
         */
        public static final Engine instance =
            new Engine (AbstractEAupAllocation.class, true, false);

        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _period;
        public AttributeEngine<Attributes> _firs;
        public AttributeEngine<Attributes> _uirs;

        protected Engine (final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            // The raw Class cast passes the class object to the superclass constructor without a
            // generic type check.
            super ((Class) type, isAbstract, isFinal);
        }

        protected void initialise ()
        {
            super.initialise ();
    
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextOpts;
            // One set shared by all four attribute engines, while each attribute below gets its
            // own fresh maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> attAffectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();

            // Attribute engine initialisation

            // attribute flRange

            defaultEngine = new ClassTypeEngine (FlightLevelRange.Engine.instance);
            // Both maps are left empty, so flRange has no per-context engine or presence override.
            contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
            contextOpts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
        
            this._flRange = new AttributeEngine<Attributes> (Attributes.flRange, true, defaultEngine, contextEngines, contextOpts, attAffectingContexts);

            // attribute period

            defaultEngine = new ClassTypeEngine (DateTimePeriod.Engine.instance);
            contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
            contextOpts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
        
            this._period = new AttributeEngine<Attributes> (Attributes.period, true, defaultEngine, contextEngines, contextOpts, attAffectingContexts);

            // attribute firs

            defaultEngine = new ArrayTypeEngine (null, null, false, false, false, false,
        
            new ClassTypeEngine (AirspaceId.Engine.instance));
            // Each FIR element goes through the AirspaceId class engine, wrapped in an array
            // engine.
            contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
            contextOpts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
        
            this._firs = new AttributeEngine<Attributes> (Attributes.firs, true, defaultEngine, contextEngines, contextOpts, attAffectingContexts);

            // attribute uirs

            defaultEngine = new ArrayTypeEngine (null, null, false, false, false, false,
        
            new ClassTypeEngine (AirspaceId.Engine.instance));
            // UIRs use the same array-of-AirspaceId shape as FIRs, but as a separate engine
            // instance.
            contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ();
            contextOpts = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ();
        
            this._uirs = new AttributeEngine<Attributes> (Attributes.uirs, true, defaultEngine, contextEngines, contextOpts, attAffectingContexts);
        }

        public AbstractEAupAllocation create ()
        {
            // Always throws, because the engine was built with isAbstract set to true.
            throw new EngineException
                ("Cannot instantiate abstract class \\'selveria.cfmu.airspace.iem.fua.AbstractEAupAllocation\\'");
        }
    }

    // Constants =====================================================================================================

    /** The type id */
    public final static String TYPE_ID = "airspace_fua_AbstractEAupAllocation";

    // Variables =====================================================================================================

    /** A flight level range. */
    private FlightLevelRange _flRange;

    /** A date/time period. */
    private DateTimePeriod _period;

    /** The list of FIRs. */
    private AirspaceId[] _firs;

    /** The list of UIRs. */
    private AirspaceId[] _uirs;

    // Enums =========================================================================================================

    public static enum Discriminator
    {
        airspace_fua_EAupRsaAllocation,
        airspace_fua_EAupCdrAllocation;
    }

    public static Discriminator discriminator (final AbstractEAupAllocation value)
    {
        // The type id must match a constant name exactly, or valueOf throws
        // IllegalArgumentException; for example this class's own TYPE_ID has no matching constant,
        // and a null value fails before the lookup.
        return Discriminator.valueOf (value.typeId (AbstractEAupAllocation.class));
    }

    // Type ID =======================================================================================================

	public String typeId ()
	{
		// Subclasses that override this change both the value validateClass reports and the value
		// discriminator looks up.
		return TYPE_ID;
	}

	public Object deltaId ()
	{
		// The object itself serves as its delta identity, so matching rests on whatever equality
		// the delta code applies to it.
		return this;
	}

    public String typeId (final Class<?> invokerClass)
    {
        // The invoker class is ignored and the plain type id is returned.
        return typeId ();
    }

    // Attribute Accessors ===========================================================================================

    public void setFlRange (final FlightLevelRange value)
    {
        _flRange = value;
    }

    public FlightLevelRange getFlRange ()
    {
        return _flRange;
    }

    public void setPeriod (final DateTimePeriod value)
    {
        _period = value;
    }

    public DateTimePeriod getPeriod ()
    {
        return _period;
    }

    /**
     * Stores the caller's array reference without copying, so later changes to that array are seen
     * here; null is accepted.
     */
    public void setFirs (final AirspaceId[] value)
    {
        _firs = value;
    }

    public AirspaceId[] getFirs ()
    {
        return _firs;
    }

    /**
     * Same reference semantics as setFirs.
     */
    public void setUirs (final AirspaceId[] value)
    {
        _uirs = value;
    }

    public AirspaceId[] getUirs ()
    {
        return _uirs;
    }

    // Hash Code =====================================================================================================

    public int hashCode ()
    {
	// Every instance hashes to 0, which keeps hashCode consistent with equals even though equality
	// depends on mutable fields.
	int code = 0;

	return code;
    }

    // Equals ========================================================================================================

    public final boolean equals (final Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise
        // equality is deepEquals under an IEM context.
        if (o instanceof ComplexModelObject) {

            return deepEquals ((ComplexModelObject) o, new EqualsContext (ExchangeModelType.IEM));
        }

        else {
            return false;
        }
    }

    // Validation ====================================================================================================

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[] {24, 0, 0});

    public final ClassTypeValidationError validate (final String currentElement)
    {
        // Without an explicit version, validation runs against the fixed CURRENT_VERSION.
        return validate (currentElement, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate (final String currentElement, final NMVersion version)
    {
        // Wraps the element name in an IEM context with the DEFAULT validation context before
        // delegating to the subclass.
        return validate (new ValidateContext (ExchangeModelType.IEM,
            ValidationContext.DEFAULT, currentElement), version);
    }

    public ClassTypeValidationError validate (final ValidateContext context)
    {
        return validate (context, CURRENT_VERSION);
    }

	/**
	 * Implemented by each concrete subclass, which is expected to combine its own checks with
	 * validateClass.
	 */
	public abstract ClassTypeValidationError validate (final ValidateContext context, final NMVersion version);

    // Delta =========================================================================================================

    public final ClassTypeDelta delta (final ModelObject model)
    {
        // The general delta result is cast to ClassTypeDelta, so it must produce that type for
        // this object.
        return (ClassTypeDelta) delta (model, new DeltaContext (ExchangeModelType.IEM));
    }
    
    // Engine ========================================================================================================

    public boolean isSupportedBy (final NMVersion version)
    {
        // Always true here, so validateClass never records an unsupported version unless a
        // subclass overrides this.
        return true;
    }

    public boolean deepEquals (final ComplexModelObject model, final EqualsContext context)
    {
        // Identity short-cuts the comparison; a model of another type stays unequal.
        boolean equals = this == model;
    
        if (!equals && model instanceof AbstractEAupAllocation) {
    
            final AbstractEAupAllocation that = (AbstractEAupAllocation) model;
    
            // The && chain stops at the first attribute that differs, comparing each one with its
            // engine under the same context.
            equals = ((Engine.instance._flRange.deepEquals (this._flRange, that._flRange, context))
                 && (Engine.instance._period.deepEquals (this._period, that._period, context))
                 && (Engine.instance._firs.deepEquals (this._firs, that._firs, context))
                 && (Engine.instance._uirs.deepEquals (this._uirs, that._uirs, context)));
        }
    
            return equals;
    }

    protected ClassTypeValidationError validateClass (final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A version error is kept and returned alongside the attribute errors, not in place of
        // them.
        if (!isSupportedBy (version)) {
            error = new ClassTypeValidationError ();
            error.setUnsupportedVersion (version.format (3));
        }
    
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
        // This class contributes no element-level or keyed errors, so both are passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the version error and attribute errors under this object's type id.
        return ClassTypeEngine.add (typeId (), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes (final ValidateContext context, final NMVersion version)
    {
    
        // Starts at null and is threaded through AttributeEngine.add after each attribute's
        // validation result.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add (errors, Engine.instance._flRange.validate (_flRange, context, version));
        errors = AttributeEngine.add (errors, Engine.instance._period.validate (_period, context, version));
        errors = AttributeEngine.add (errors, Engine.instance._firs.validate (_firs, context, version));
        errors = AttributeEngine.add (errors, Engine.instance._uirs.validate (_uirs, context, version));
    
        return errors;
    }

    /**
     * The copy target must be non-null; each field is deep copied by its attribute engine and cast
     * back to its field type.
     */
    protected void deepCopyAttributes (final AbstractEAupAllocation copy, final CopyContext context)
    {
        copy._flRange = (FlightLevelRange) Engine.instance._flRange.deepCopy (this._flRange, context);
        copy._period = (DateTimePeriod) Engine.instance._period.deepCopy (this._period, context);
        copy._firs = (AirspaceId[]) Engine.instance._firs.deepCopy (this._firs, context);
        copy._uirs = (AirspaceId[]) Engine.instance._uirs.deepCopy (this._uirs, context);
    }

    protected List<AttributeDelta> deltaAttributes (final AbstractEAupAllocation that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
    
        // A policy registered under this class's TYPE_ID limits which attributes are compared and
        // how.
        final ClassDeltaPolicy classPolicy = context.getPolicy (AbstractEAupAllocation.TYPE_ID);
    
        if (classPolicy != null) {
    
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // it names; for example, a policy listing only period yields at most one delta, for
            // period.
            if (classPolicy.containsAttribute (Attributes.flRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.flRange);
                deltas = AttributeEngine.add (deltas, Engine.instance._flRange.delta (this._flRange, that._flRange, algorithm, context));
            }
    
            if (classPolicy.containsAttribute (Attributes.period)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.period);
                deltas = AttributeEngine.add (deltas, Engine.instance._period.delta (this._period, that._period, algorithm, context));
            }
    
            if (classPolicy.containsAttribute (Attributes.firs)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.firs);
                deltas = AttributeEngine.add (deltas, Engine.instance._firs.delta (this._firs, that._firs, algorithm, context));
            }
    
            if (classPolicy.containsAttribute (Attributes.uirs)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm (Attributes.uirs);
                deltas = AttributeEngine.add (deltas, Engine.instance._uirs.delta (this._uirs, that._uirs, algorithm, context));            }
    
        } else {
            // Without a policy, all four attributes are compared with their engines' default
            // delta.
            deltas = AttributeEngine.add (deltas, Engine.instance._flRange.delta (this._flRange, that._flRange, context));
            deltas = AttributeEngine.add (deltas, Engine.instance._period.delta (this._period, that._period, context));
            deltas = AttributeEngine.add (deltas, Engine.instance._firs.delta (this._firs, that._firs, context));
            deltas = AttributeEngine.add (deltas, Engine.instance._uirs.delta (this._uirs, that._uirs, context));
        }
    
        // Returns whatever the last AttributeEngine.add call produced, starting from null.
        return deltas;
    }

    // Serialisation =================================================================================================

    private static final long serialVersionUID = 1;
}
