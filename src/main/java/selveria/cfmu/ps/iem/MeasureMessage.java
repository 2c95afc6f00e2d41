/*
 * Extends ESBMessage with one Measure attribute and implements equality, validation, copying and
 * delta for it. Each operation first lets the superclass handle the inherited attributes, then
 * hands the measure to the attribute engine held by the shared Engine.instance. Validation and
 * delta record progress in the context they are given, so a revisited object or pair gets the
 * stored result instead of being processed again. Delta checks for a null partner and then for a
 * type-id mismatch before it compares any attributes.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Measure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MeasureMessage extends ESBMessage {
	private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "ps_MeasureMessage";

	@Override
	public String typeId() {
		return MeasureMessage.TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		// Both this class and its direct superclass as invoker get this type's id; any other
		// invoker class is resolved by the superclass lookup.
		if ((invokerClass == MeasureMessage.class) || (invokerClass == MeasureMessage.class.getSuperclass())) {
			return MeasureMessage.TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

    private Measure _measure;

    public void setMeasure(Measure _measure) {
        this._measure = _measure;
    }

    public Measure getMeasure() {
        return _measure;
    }

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Attribute keys for this message: the first four repeat the inherited ones and measure is the
	 * only one added here. Every key reports itself supported for any version.
	 */
	public enum Attributes implements Versioned {
		// Inherited from superclass
		id,
		topic,
		timestamp,
		originator,
		measure;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	public static final class Engine extends ESBMessage.Engine {
		/**
		 * Shared engine used by deepEquals, validateAttributes, deepCopyAttributes and
		 * deltaAttributes; the flags describe the type as concrete (not abstract) and final.
		 */
		public static final Engine instance = new Engine(MeasureMessage.class, false, true);

        public AttributeEngine<Attributes> _measure;

		public MeasureMessage create() {
			return new MeasureMessage();
		}

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
        protected void initialise() {
            // The superclass sets up the inherited attribute engines before the measure engine is
            // built here.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(Measure.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps and the affecting-context set are all
            // left empty, so the default class engine over Measure.Engine.instance applies in
            // every validation context.
            _measure = new AttributeEngine<Attributes>(Attributes.measure, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
	}

	@Override
	public int hashCode() {
		// Only the superclass hash is used and the measure is not mixed in, so messages that
		// differ only in measure share a hash code, which is consistent with deepEquals.
		int code = super.hashCode();
		return code;
	}

	@Override
	public MeasureMessage copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference match returns true at once. Otherwise the superclass attributes must be
        // equal and o must be a MeasureMessage before the measures are compared through the engine
        // with the same context.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof MeasureMessage) {
                MeasureMessage that = (MeasureMessage) o;

                equals = Engine.instance._measure.deepEquals(this._measure, that._measure, context);
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before its class is validated, so a cyclic path back to it
        // is answered from the context instead of recursing. The finished error is stored
        // afterwards for later visits.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Starts from the superclass class-level error and merges this class's attribute errors
        // into it under this type id. There are no element or extra error maps here, so both are
        // passed as null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null and is replaced by whatever AttributeEngine.add returns after it
        // takes the measure's validation result.
        errors = AttributeEngine.add(errors, Engine.instance._measure.validate(this._measure, context, version));

        return errors;
    }

	@Override
	public MeasureMessage deepCopy(CopyContext context) {
		MeasureMessage copy = new MeasureMessage();
		// The new instance receives the inherited attributes and the measure through
		// deepCopyAttributes, using the same copy context.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(MeasureMessage copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// The measure is copied through its attribute engine, after the superclass has copied the
		// inherited attributes, and the result is cast back to Measure.
		copy._measure = (Measure) Engine.instance._measure.deepCopy(this._measure, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The pair (this, o) is the key in the context, so each comparison of the same two objects
		// is worked out once per DeltaContext.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			// A missing partner is reported only as a null delta: left false because this side
			// exists, right true because the other side is null.
			if (o == null) {
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft        (Boolean.FALSE);
				nullDelta.setRight       (Boolean.TRUE);
				delta    .setNullDelta (nullDelta);
			}
			else {
				// When the type ids differ, only the type-id delta is reported and the attributes
				// are never compared.
				if (!(typeId().equals(o.typeId()))) {
					delta = new ClassTypeDelta();

					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft  (typeId());
					typeIdDelta.setRight (o.typeId());
					delta    .setTypeIdDelta (typeIdDelta);
				}
				else {
					// A null list means no attribute differs, so delta stays null and nothing is
					// stored.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((MeasureMessage) o, context);
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId (typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas (attributeDeltas);
					}
				}
			}

			// Only differences are stored, so an equal pair leaves no details in the context.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(MeasureMessage that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// Without a policy for this type, the measure is compared with the default algorithm. With
		// a policy, the measure is compared only if the policy lists it, using the policy's
		// algorithm; otherwise the measure is left out of the delta.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(MeasureMessage.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._measure.delta(this._measure, that._measure, context));
		} else {
		    if (classPolicy.containsAttribute(Attributes.measure)) {
		        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measure);
		        deltas = AttributeEngine.add(deltas, Engine.instance._measure.delta(this._measure, that._measure, algorithm, context));
		    }
		}
		return deltas;
	}
}
