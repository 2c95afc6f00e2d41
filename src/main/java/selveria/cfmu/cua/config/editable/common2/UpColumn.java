/*
 * Describes a column model type that declares no attributes of its own and relies on
 * AbstractColumn for all stored state. Deep copy, deep equality, validation and delta each call
 * the superclass step first and add only a type check or the TYPE_ID. Validation and delta record
 * their results in the caller's context, so an object or pair reached a second time during one
 * traversal is not processed again. The nested Engine singleton creates blank instances.
 */
package selveria.cfmu.cua.config.editable.common2;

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

public class UpColumn extends AbstractColumn
{
	private static final long serialVersionUID = 1L;
    /** Constant used to identify the type on operational messages. */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_UpColumn";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Answers TYPE_ID when asked on behalf of UpColumn or of its direct superclass. For example, a
	 * call with AbstractColumn.class returns this type's id, while any other class is passed up to
	 * the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == UpColumn.class || invokerClass == UpColumn.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}


    /**
     * UpColumn adds no fields, so the hash is the inherited one.
     */
    @Override
    public int hashCode() 
    {
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this object.
     */

    @Override
    public UpColumn copy() 
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns <code>true</code> if the object content is identical to this
     * object content.
     *
     * <p>
     * Executes a recursive evaluation along aggregation paths.
     * <p>
     *
     * @argument The object to compare with.
     * @argument The context for the comparison.
     */

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
    {
        // The reference check lets an object equal itself without running the recursive
        // comparison.
        boolean equals = (this == o);

        if (!equals) {
            // Inherited attributes are compared first, and o must also be an UpColumn, so a
            // different column subtype with equal inherited values is not equal.
            if (super.deepEquals(o, context)) {

                if (o instanceof UpColumn) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
        NMVersion version) 
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result, which may be null, instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating means a path that leads back to this object ends at the
            // visited branch rather than recursing again.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
        NMVersion version) 
    {
        ClassTypeValidationError error = super.validateClass(context,version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
        		emElementErrorsStr, validationErrorsStr);
    } // end of validateClass

    /**
     * Always returns null, so validateClass adds no attribute errors beyond those from
     * super.validateClass.
     */
    private static List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) 
    {
    	List<AttributeValidationError> errors = null;
    	
        return errors;
    } // end of validateAttributes

    @Override
    public UpColumn deepCopy(CopyContext context) 
    {
        // The copy starts blank; deepCopyAttributes then fills in the inherited attributes through
        // the same context.
        UpColumn copy = new UpColumn();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(UpColumn copy, CopyContext context) 
    {

        super.deepCopyAttributes(copy, context);

    }

    /**
     * Delta function for this type.
     *
     * @argument The model object to compare with.
     * @argument The context for the deltaration.
     * @returns The object delta, null if no difference.
     */

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
    {
        ClassTypeDelta delta = null;

        // Results are keyed by the (this, o) pair, so comparing against two different objects
        // gives two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before the comparison, so a cyclic path back to this pair takes the visited
            // branch.
            context.setVisited(identityPair);


            // A null right side gives a delta whose null flag goes from FALSE on the left to TRUE
            // on the right.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {                
                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((UpColumn) o, context);

                // A null list means no attribute differs, so the delta stays null and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded as details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    } // end of delta

    protected List<AttributeDelta> deltaAttributes(UpColumn that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        

        return deltas;
    } // end of deltaAttributes

    /**
     * Lists the attributes visible on this type, all supported in every NMVersion.
     */
    public enum Attributes implements Versioned {
        id, description, customisable, customisationPath, useCases, hidden, header;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends AbstractColumn.Engine
    {
        /**
         * Registers the type as neither abstract nor final.
         */
        public static final Engine instance = new Engine(UpColumn.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
        }

        @Override
        public UpColumn create() {
            return new UpColumn();
        }
    }
}
