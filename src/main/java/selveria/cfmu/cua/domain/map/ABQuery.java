/*
 * A query model type that adds no attributes of its own to EnvReferenceLocationQuery: it supplies
 * its own type identifier and hands equality, validation, copying and deltas to the superclass.
 * validate and delta first mark the object, or the compared pair, as visited in the given context
 * and store the outcome there, so a repeated or cyclic visit reads back that stored result instead
 * of running again. The nested Engine keeps one shared instance that creates new ABQuery objects.
 */
package selveria.cfmu.cua.domain.map;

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

public class ABQuery extends EnvReferenceLocationQuery {

    private static final long serialVersionUID = 1L;

    // Type identifier for the ABQuery type.
    public static final String TYPE_ID = "_map_ABQuery";

    /**
     * delta compares this fixed identifier with the other object's to decide whether the two are
     * even the same type.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so matching goes by instance and not by
     * attribute values.
     */
    public Object deltaId() { return this; }


    /**
     * Answers with this type's identifier when the caller is ABQuery or its direct superclass,
     * EnvReferenceLocationQuery; any other class is passed up to the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == ABQuery.class) || (invokerClass == ABQuery.class.getSuperclass())) {
            return TYPE_ID;
        } else
            return super.typeId(invokerClass);
    }

    /**
     * No attribute of this class is mixed in, so the hash is exactly the one the superclass
     * computes.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * A fresh IEM copy context is used for each call, so no copy state is shared between separate
     * copy calls.
     */
    public ABQuery copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        // Same reference is equal at once; otherwise the inherited attributes must match through
        // super.deepEquals and the other object must also be an ABQuery.
        if (!equals && super.deepEquals(o, context) && (o instanceof ABQuery))
        {
            equals = true;
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here gets the stored details instead of recursing.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);

           error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass error and this class's attribute errors are merged under this type's
        // identifier; there are no element-level or keyed errors, so both are passed as null.
        ClassTypeValidationError error =  super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * With no attributes of its own, this always yields null, which adds nothing to the merge in
     * validateClass.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        
        return errors;
    }
    
    public ABQuery deepCopy(CopyContext context) {
        ABQuery copy = new ABQuery();
        
        // Only inherited attributes are copied, because ABQuery has no fields of its own.
        this.deepCopyAttributes(copy, context);

        return copy;
    }
    
    protected void deepCopyAttributes(ABQuery copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);

        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);

            // A null other side gives a delta whose null flag reads false on the left and true on
            // the right.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ABQuery) o, context);

                // A null list means no attribute differs, so delta stays null and the method
                // returns null for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);

                }
            }

            // Only a found difference is stored as the pair's details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ABQuery that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Names only the inherited attributes labelled, legend and bidPattern; isSupportedBy returns
     * true for every version.
     */
    public enum Attributes implements Versioned {
        labelled,
        legend,
        bidPattern;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends EnvReferenceLocationQuery.Engine {
        /**
         * The shared engine for this type, registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ABQuery.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Adds no attribute engines, since this type declares no attributes beyond its superclass.
         */
        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public ABQuery create() {
            return new ABQuery();
        }
    }
}
