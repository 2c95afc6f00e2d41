/*
 * Concrete restriction update that adds no attributes of its own, so its content is the inherited
 * states array and the superclass fields. It fills in what the abstract parent leaves open: copy,
 * a deepCopy that builds a fresh instance and fills it through the inherited deepCopyAttributes
 * chain, a validate that caches results per object in the ValidateContext, and a delta that caches
 * results per object pair in the DeltaContext. Its Engine creates real instances, where the parent
 * engine throws.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AerodromeFlightRuleRestrictionUpdate extends AbstractRestrictionUpdate {

	private static final long  serialVersionUID         = 1L;
	public static final String TYPE_ID                  = "_env_update_rs_AerodromeFlightRuleRestrictionUpdate";

	

	@Override
	public String typeId() {
      return TYPE_ID;
	}

	
	@Override

	public Object deltaId() {
		return this;
	}


	// This class's id is reported for itself and its direct superclass; other invokers are resolved upwards.
	@Override
	public String typeId(final Class< ? > invokerClass) {
		return (((invokerClass == AerodromeFlightRuleRestrictionUpdate.class) || (invokerClass == AerodromeFlightRuleRestrictionUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass));
	}



	@Override
	public int hashCode( ) {
		int code = super.hashCode();
		return code;
	}
	
	@Override
	public AerodromeFlightRuleRestrictionUpdate copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if ((o instanceof AerodromeFlightRuleRestrictionUpdate)) {
					equals = true;
				}
			}
		}
		return equals;
	}


	// Each object is validated once per context; repeated visits return the stored result.
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		if ( context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Because the object is marked visited before its attributes are validated, a
			// reference cycle that leads back here takes the cached branch and does not recurse
			// again.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}


	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * There are no own attributes to check, so this always returns null.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		return errors;
	}


	@Override
	public AerodromeFlightRuleRestrictionUpdate deepCopy(final CopyContext context) {
		// The instance is created here so the copy keeps this concrete type; the inherited
		// deepCopyAttributes then fills states and the superclass fields.
		final AerodromeFlightRuleRestrictionUpdate copy = new AerodromeFlightRuleRestrictionUpdate();
		this.deepCopyAttributes(copy, context);

		return copy;
	}


	protected void deepCopyAttributes(final AerodromeFlightRuleRestrictionUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
	}


	@Override
    public ClassTypeDelta delta(final ModelObject value, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, value);
	
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A missing other side is reported only as a null-flag change: left false for this
            // object, right true for the null value.
            if (value == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
            	// Differing type ids yield only a type-id change, and attributes are not compared.
            	if (!typeId().equals(value.typeId())) {
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(value.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Type ids match, so value is cast to this class; a null list leaves delta
                    // null, otherwise the list becomes an array on a delta tagged with this type
                    // id.
                    final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AerodromeFlightRuleRestrictionUpdate) value, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }


    /**
     * Adds nothing of its own; the call resolves to the AbstractRestrictionUpdate overload, which
     * compares states and the inherited attributes.
     */
    protected List<AttributeDelta> deltaAttributes(final AerodromeFlightRuleRestrictionUpdate that, final DeltaContext context) {
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}





	/**
	 * Same constants as the parent's Attributes; inside this class the name refers to this enum.
	 */
	public enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;






		@Override
		public boolean isSupportedBy(final NMVersion version) {
            return true;
		}
	}


	@Override
	public boolean isSupportedBy(final NMVersion version) {
        return true;
	}

	/**
	 * Its states engine comes from the parent initialise, but the parent's attribute methods use
	 * AbstractRestrictionUpdate.Engine.instance, not this instance.
	 */
	public static class Engine extends AbstractRestrictionUpdate.Engine {

		/**
		 * Registered as neither abstract nor final, so create returns instances.
		 */
		public final static Engine instance = new Engine(AerodromeFlightRuleRestrictionUpdate.class, false, false);

		

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		@Override
		protected void initialise() {
			super.initialise();
		}


		@Override
		public AerodromeFlightRuleRestrictionUpdate create() {
			return new AerodromeFlightRuleRestrictionUpdate();
		}


	}

}
