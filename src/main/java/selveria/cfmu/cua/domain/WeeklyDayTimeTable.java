/*
 * Models a weekly timetable as an array of WeeklyDayPeriod entries plus one overall Period.
 * Equality, validation, deep copy and delta computation are all routed through the nested Engine
 * singleton, whose two AttributeEngine fields do the per-field work. Validation and delta record
 * each visited object, or each visited pair, in their context, so that a shared or cyclic object
 * graph is processed once and the stored result is reused on later visits. The convenience
 * overloads build an IEM context, and they use CURRENT_VERSION when no version is passed.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
 * <code>WeeklyDayTimeTable</code> has a pattern, formed by days and time frames and the period for each one.
 */
public class WeeklyDayTimeTable implements ModelClass {

    /**
     * Fixes the serialisation type.
     */
    private static final long serialVersionUID = 1L;

    /** the type id for this type (Class) */
    public static final String TYPE_ID = "_WeeklyDayTimeTable";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * _timePattern
     */

    private selveria.cfmu.cua.domain.WeeklyDayPeriod[] _timePattern;

    /**
     *  Set the timePattern property.
     */
    public void setTimePattern ( selveria.cfmu.cua.domain.WeeklyDayPeriod[] _timePattern )
    {
        // Stores the caller's array reference as is, so later writes to that array are visible
        // through this object.
        this._timePattern = _timePattern;
    }

    /**
     *  Get the timePattern property.
     *
     *  @return _timePattern
     */
    public selveria.cfmu.cua.domain.WeeklyDayPeriod[] getTimePattern ()
    {
        // Hands out the internal array reference, so callers can change its elements in place.
        return _timePattern;
    }


    /**
     * _timeFrame
     */

    private Period _timeFrame;

    /**
     *  Set the timeFrame property.
     */
    public void setTimeFrame ( Period _timeFrame )
    {
        this._timeFrame = _timeFrame;
    }

    /**
     *  Get the timeFrame property.
     *
     *  @return _timeFrame
     */
    public Period getTimeFrame ()
    {
        return _timeFrame;
    }



    /**
     * Returns 0 for every instance. This stays consistent with equals, since equal objects always
     * share a hash code, but every instance lands in the same hash bucket.
     */
    public int hashCode() {
        int code = 0;
         return code;
     }

 	/**
 	 * Any ComplexModelObject is compared through deepEquals with a fresh IEM context, and anything
 	 * else, null included, is unequal. Because the method is final, subclasses change equality
 	 * only through deepEquals.
 	 */
 	public final boolean equals(Object o) {
 		if (o instanceof ComplexModelObject) {
 			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
 		} else {
 			return false;
 		}
 	}

    /**
     *	Defines the Attributes associated with this class
     */

    public enum Attributes implements Versioned {
		/**
		* the timePattern attribute
		*/
		timePattern,
		/**
		* the timeFrame attribute
		*/
		timeFrame;
        /**
         * Every attribute reports support for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * This checks if the class is supported by the specified NMVersion.<br>
     * <br>
     * By default it is supported for all versions.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in an IEM context with the DEFAULT validation context, then validates
        // against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh delta context for each top-level comparison, so no visited pairs carry
        // over between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public WeeklyDayTimeTable copy() {
        // Deep copy with a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    /**
     * Default implementation, that compares attributes.  Override this only to implement custom types that will
     * inherit this behaviour.
     */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true. Otherwise only another WeeklyDayTimeTable, or a
		// subclass, can match, and timeFrame is checked only when timePattern already matched.
		boolean equals = this == o;

        if (!equals && o instanceof WeeklyDayTimeTable) {
			WeeklyDayTimeTable that = (WeeklyDayTimeTable) o;
			equals = (
				Engine.instance._timePattern.deepEquals(this._timePattern, that._timePattern, context) &&
				Engine.instance._timeFrame.deepEquals(this._timeFrame, that._timeFrame, context)
			);
		}

		return equals;
	}

    /**
     * Ensure that attributes are visited just once, and then calls {@link #validateClass} to do the actual work.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result, which may be null, instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this) ;
        } else {
            // The object is marked before validateClass runs, so a cycle that reaches this object
            // again stops here rather than recursing.
            context.setVisited(this) ;

            error = validateClass(context, version) ;
            context.setVisitedDetails(this, error) ;
        }

        return error;
    }

    /**
     * Validates the class.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null ;

        //
        // Validate the version of this object.
        //
        if (!isSupportedBy(version)) {
            // An unsupported version is recorded as an error, but attribute validation still goes
            // ahead.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format( 3 ));
        }

        //
        // Validate all attributes.
        //
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

        String[] emElementErrors = null ;

        Map<String, List<ValidationError>> validationErrors = null ;

        // Passes the type id, the version error and the attribute errors to ClassTypeEngine.add to
        // form the result. The other two inputs are always null in this class.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrors, validationErrors);
    }

    /**
     * Validates all attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,   NMVersion version) {
        List<AttributeValidationError> errors = null;

        // AttributeEngine.add returns the list to keep using, which is why its result is
        // reassigned after each attribute.
        errors = AttributeEngine.add(errors, Engine.instance._timePattern.validate(_timePattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeFrame.validate(_timeFrame, context, version));

        return errors;
    }

    public WeeklyDayTimeTable deepCopy(CopyContext context) {
        // A fresh instance is filled by the protected deepCopyAttributes hook, so subclasses can
        // extend what is copied.
        WeeklyDayTimeTable copy = new WeeklyDayTimeTable();

        deepCopyAttributes(copy, context) ;

        return copy ;
    }

    /**
     * Default implementation that delegates to the engine to copy.  Override this only to implement custom types that
     * will inherit this behaviour.
     */
    protected void deepCopyAttributes(WeeklyDayTimeTable copy, CopyContext context) {
        // The engine's deepCopy result is cast back to each field's declared type.
        copy._timePattern = (selveria.cfmu.cua.domain.WeeklyDayPeriod[]) Engine.instance._timePattern.deepCopy(_timePattern, context);
        copy._timeFrame = (Period) Engine.instance._timeFrame.deepCopy(_timeFrame, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null ;

        // The visited record is keyed on the ordered pair of this and o, so comparing the same
        // pair again within one context reuses the first outcome.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o) ;
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair) ;

            // A null other object yields a delta holding only a null delta, with left FALSE and
            // right TRUE. No attributes are compared in this case.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta( nullDelta );

            } else if (!(typeId().equals(o.typeId()))) {
                // When the type ids differ, the delta carries only both ids, and attributes are
                // not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {

                // The type ids match at this point, so o is treated as a WeeklyDayTimeTable for
                // attribute comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((WeeklyDayTimeTable)o, context) ;

                //  if there is a delta anywhere
                if (attributeDeltaList != null) {
                    // A ClassTypeDelta is built only when deltaAttributes returned a list.
                    // Otherwise delta stays null and no difference is reported.
                    delta = new ClassTypeDelta() ;
                    delta.setTypeId(typeId()) ;

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray( attributeDeltas );

                    delta.setAttributeDeltas(attributeDeltas) ;
                }
            }

            // Only a non-null delta is stored as the pair's visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta) ;
            }
        }

        return delta ;
    }

    /**
     * Default implementation.
     *
     * @see #delta
     *
     */
    protected List<AttributeDelta> deltaAttributes(WeeklyDayTimeTable that, DeltaContext context) {
        List<AttributeDelta> deltas = null ;
        // With no policy registered for TYPE_ID, both attributes are compared with their default
        // algorithms. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names. For example, a policy that lists only timeFrame leaves any change in
        // timePattern out of the result.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy==null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(this._timePattern, that._timePattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame, context));
        } else {
            if (classPolicy.containsAttribute(WeeklyDayTimeTable.Attributes.timePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( WeeklyDayTimeTable.Attributes.timePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(this._timePattern, that._timePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(WeeklyDayTimeTable.Attributes.timeFrame)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( WeeklyDayTimeTable.Attributes.timeFrame);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(this._timeFrame, that._timeFrame, algorithm, context));
            }
        }

        return deltas ;
    }


    /**
     * A <code>WeeklyDayTimeTable.Engine</code> implements the behaviour of an <code>
     * WeeklyDayTimeTable</code>, of describing the structure of the type
     *
     */
    public static class Engine extends ClassEngine {

        /**
         * This a singleton instance of the engine
         */
        public static final Engine instance = new Engine(WeeklyDayTimeTable.class, false, false);

        /**
         * Constructs an Engine
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast adapts the wildcard type to the superclass constructor.
            super((Class) type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _timePattern ;
        public AttributeEngine<Attributes> _timeFrame ;

        /**
         * This creates the AttributeEngines.
         */
        protected void initialise() {
            // The superclass setup runs before the attribute engines are created.
            super.initialise();
            // A single affectingContexts set is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // Each timePattern element is handled by a ClassTypeEngine over WeeklyDayPeriod's
            // engine, wrapped in an ArrayTypeEngine for the array as a whole.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,  new ClassTypeEngine(selveria.cfmu.cua.domain.WeeklyDayPeriod.Engine.instance));
            // The empty maps mean no validation context overrides the engine or optionality of
            // this attribute.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _timePattern = new AttributeEngine(Attributes.timePattern, true, defaultEngine, contextualEngines, contextualOptionality,
                 affectingContexts);

            // timeFrame delegates to Period's engine and gets its own fresh maps, so the two
            // attributes never share override maps.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _timeFrame = new AttributeEngine(Attributes.timeFrame, true, defaultEngine, contextualEngines, contextualOptionality,
                 affectingContexts);

        }

        public WeeklyDayTimeTable create() {
            // Returns an empty instance whose two fields are both null.
            return new WeeklyDayTimeTable() ;
        }
    }
}
