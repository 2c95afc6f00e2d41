/*
 * Holds a timetable that pairs a weekly time pattern with a time frame, and carries the
 * model-object operations for it: equality, validation, copying and delta computation. Each
 * operation goes through the two attribute engines built once by the nested Engine singleton, so
 * the attributes are compared, validated, copied and diffed with the rules of their WeeklyPeriod
 * and Period types. Validation and delta record visited objects in their context before recursing,
 * so shared or cyclic references are handled once per context. The no-argument shortcuts all use
 * the IEM exchange model.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class with two attributes, timePattern and timeFrame; both may be null until set, and the
 * null case is left to the attribute engines.
 */
public class ExpandedWeeklyTimeTable implements ModelClass {

	private static final long serialVersionUID = 1L;

	/** Model Identifier */
	public static final String TYPE_ID = "_env_ExpandedWeeklyTimeTable";
	
	/** @return Model Identifier */
	public String typeId() { return TYPE_ID; }	
	
	/** @return The Delta Identifier */
	public Object deltaId() { return this; }	
	
	/**
	 * @param invokerClass The class invoking <code>typeId</code>
	 * @return Model Identifier
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }

	/**
	 * Enumeration of attributes
	 */
	public enum Attributes implements Versioned {
		/**
		 * Enum constants are the keys by which the engines and delta policies refer to each
		 * attribute.
		 */
		timePattern,
		timeFrame;

		/**
		 * Every attribute is reported as supported for any model version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	/** 
	 * @param version Model version
	 * @return <code>true</code> if this class is supported by the specified model version
	 */
    public boolean isSupportedBy(NMVersion version) {
    	// No version is rejected, so validateClass never records an unsupported-version error for
    	// this class as written.
    	return true;
    }

	/** Attributes */

	/** timePattern Timetable pattern for a week */
	private WeeklyPeriod _timePattern;

	/** 
	 * @param _timePattern <code>WeeklyPeriod</code> to set.
	 */
	public void setTimePattern(final WeeklyPeriod _timePattern) { this._timePattern = _timePattern; }

	/** @return <code>timePattern</code> Timetable pattern for a week */
	public WeeklyPeriod getTimePattern() { return _timePattern; }

	/** timeFrame Defines the starting and ending dates of the timetable */
	private Period _timeFrame;

	/** 
	 * @param _timeFrame <code>Period</code> to set.
	 */
	public void setTimeFrame(final Period _timeFrame) { this._timeFrame = _timeFrame; }

	/** @return <code>timeFrame</code> Defines the starting and ending dates of the timetable */
	public Period getTimeFrame() { return _timeFrame; }

	/** Class Engine */
	
	/** Class engine for <code>ExpandedWeeklyTimeTable</code> */
	public static class Engine extends ClassEngine {
		/**
		 * Single shared engine, built as neither abstract nor final, used by every instance method
		 * below through Engine.instance.
		 */
		public static final Engine instance = new Engine(ExpandedWeeklyTimeTable.class, false, false);
		
		/** <code>timePattern</code> attribute engine */
		public AttributeEngine<Attributes> _timePattern;
		/** <code>timeFrame</code> attribute engine */
		public AttributeEngine<Attributes> _timeFrame;
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }

		/**
		 * Builds one attribute engine per attribute, after the superclass has initialised.
		 */
		protected void initialise() {
			super.initialise();
			// Both attribute engines receive this one empty set of affecting contexts.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// timePattern values are handled by the WeeklyPeriod class engine.
			TypeEngine attributeTypeEngine = new ClassTypeEngine(WeeklyPeriod.Engine.instance);
			// Fresh empty maps are created for each attribute, so the two engines share no
			// alternative-engine or optionality entries.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attributeAlternativeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributeOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_timePattern = new AttributeEngine<Attributes>(
				Attributes.timePattern, true, attributeTypeEngine, 
				attributeAlternativeEngines, attributeOptionality, affectingContexts);
			
			// timeFrame is handled the same way, but with the Period class engine.
			attributeTypeEngine = new ClassTypeEngine(Period.Engine.instance);
			attributeAlternativeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			attributeOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_timeFrame = new AttributeEngine<Attributes>(
				Attributes.timeFrame, true, attributeTypeEngine, 
				attributeAlternativeEngines, attributeOptionality, affectingContexts);
		}
		
		/** @return A new <code>ExpandedWeeklyTimeTable</code> instance */
		public ExpandedWeeklyTimeTable create() { return new ExpandedWeeklyTimeTable(); }
	}

	/** Object Identity */

	public int hashCode() {
		// Every instance returns 0, so any two objects that deepEquals treats as equal also share
		// a hash code, whatever their attributes.
		int code = 0;
		return code;
	}

	/** Object Equality */
	
    public final boolean equals(Object o) {
    	// Anything that is not a ComplexModelObject, null included, is unequal; otherwise equality
    	// is deep, in the IEM model.
    	if (o instanceof ComplexModelObject) {
        	return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    	} else return false;
    }

	/** Object Validation */
	
	/** Model version used when no version is specified */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Chain: role to default IEM context, then to validate(context, version).
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Validates in the IEM model with the default validation context.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Uses CURRENT_VERSION when the caller gives only a context.
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/** Object Delta */
	
	public final ClassTypeDelta delta(ModelObject o) {
		// Compares with a fresh IEM delta context, so no visited state is shared with other calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
		
	/** Object Copy */
	
	public ExpandedWeeklyTimeTable copy() {
		// A fresh IEM copy context is used for each call.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/** Object Operations */
	
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same reference is equal at once; otherwise the other object must be this class and
		// both attributes must match through their engines.
		boolean equals = this == o;
		if (!equals && (o instanceof ExpandedWeeklyTimeTable)) {
			final ExpandedWeeklyTimeTable that = (ExpandedWeeklyTimeTable) o;
			// Short-circuits: timeFrame is compared only when the timePatterns are deep-equal.
			equals = Engine.instance._timePattern.deepEquals(_timePattern, that._timePattern, context) &&
					Engine.instance._timeFrame.deepEquals(_timeFrame, that._timeFrame, context);
		}
		return equals;
	}

    /**
     * Memoised per context: an object already seen returns its stored result instead of validating
     * again.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Marked visited before validating, so a reference cycle that leads back to this
            // object takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // Merges any version error and the attribute errors under this type id; this class adds no
        // element or map errors, hence the null arguments.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates timePattern and then timeFrame, starting from null and accumulating each attribute
     * result through AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._timePattern.validate(_timePattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._timeFrame.validate(_timeFrame, context, version));
        return errors;
    }

    public ExpandedWeeklyTimeTable deepCopy(final CopyContext context) {
    	// The copy starts empty; both attributes are then filled from this object through the
    	// shared context.
    	ExpandedWeeklyTimeTable copy = new ExpandedWeeklyTimeTable();
    	deepCopyAttributes(copy, context);
    	return copy;
    }

    protected void deepCopyAttributes(final ExpandedWeeklyTimeTable copy, final CopyContext context) {
        // Casts are needed because the engine's deepCopy returns a general type; the WeeklyPeriod
        // and Period engines produce these types.
        copy._timePattern = (WeeklyPeriod)Engine.instance._timePattern.deepCopy(_timePattern, context);
        copy._timeFrame = (Period)Engine.instance._timeFrame.deepCopy(_timeFrame, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on this pair of objects, so the same pair met again in a nested
        // structure reuses its delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null other side gives a null-delta of false on the left and true on the right,
            // meaning this side is non-null and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the type ids having matched above; with no attribute
                // differences the list is null and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExpandedWeeklyTimeTable)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; an unchanged pair stays marked visited but keeps no
            // details.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Without a policy for this type, both attributes are diffed with their default algorithm;
     * with one, only the attributes the policy contains are diffed, each with its own algorithm.
     */
    protected List<AttributeDelta> deltaAttributes(final ExpandedWeeklyTimeTable that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(_timePattern, that._timePattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(_timeFrame, that._timeFrame, context));
        } else {
            // For example, a policy listing only timeFrame skips this branch, so timePattern
            // differences are not reported.
            if (classPolicy.containsAttribute(Attributes.timePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(_timePattern, that._timePattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.timeFrame)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeFrame);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(_timeFrame, that._timeFrame, algorithm, context));
            }
        }
        return deltas;
    }
}
