/*
 * A model class that adds no attributes of its own and places its own type identifier over the
 * query class it extends. Validation, copying, equality and delta computation all defer attribute
 * work to the superclass; this class adds only a type check and the visit bookkeeping. validate
 * keeps one result per object in the ValidateContext, and delta keeps one result per (this, other)
 * identity pair in the DeltaContext, so shared or cyclic object graphs are processed once. The
 * nested Engine offers a single shared instance and a factory for new objects.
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

public class TVQuery
    extends EnvReferenceLocationQuery
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_TVQuery";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's id when called for TVQuery itself or for its direct superclass, so
        // a call with EnvReferenceLocationQuery.class gives "_map_TVQuery". Any other invoker
        // class falls back to the superclass's answer.
        if (invokerClass == TVQuery.class || invokerClass == TVQuery.class.getSuperclass()) {
            return TVQuery.TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public int hashCode()
    {
        // No fields are added here, so the superclass hash is kept, which matches deepEquals
        // depending on superclass equality.
        int code = super.hashCode();
        return code;
    }

    public TVQuery copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // Because of short-circuiting, the superclass comparison runs before the instanceof test.
        // An object that the superclass finds equal but that is not a TVQuery still counts as
        // unequal.
        if (!equals && super.deepEquals(o, context) && o instanceof TVQuery) {

        	 equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result and does not validate again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so any path through the
            // object graph that leads back here takes the cached branch and does not recurse
            // forever.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String []emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the inherited class error with this class's attribute errors under this type's
        // id. The attribute errors are always null here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // There are no attributes of its own to check, and null means an empty error list.
        final List<AttributeValidationError> errors = null;
        return errors;
    }

    public TVQuery deepCopy(CopyContext context)
    {
        TVQuery copy = new TVQuery();
        // Every field belongs to the superclass, so filling the new instance is left entirely to
        // the inherited copy step.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TVQuery copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Check for nulls and identity
        ClassTypeDelta delta = null;
        // The pair of this object and the other one is the key under which the context records
        // whether the comparison was already made.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)==true) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta, with left false (this exists) and
            // right true (the other is null).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids being equal. A null list means no attribute
                // differs, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TVQuery) o, context);
                if (attributeDeltaList!=null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta []attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TVQuery that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public enum Attributes implements Versioned
    {
        labelled,

        legend,

        bidPattern;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends EnvReferenceLocationQuery.Engine
    {
        /**
         * Shared engine for this type, built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(TVQuery.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public TVQuery create()
        {
            return new TVQuery();
        }
    }

}
