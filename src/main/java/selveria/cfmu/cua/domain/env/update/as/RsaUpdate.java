/*
 * Defines a concrete ElementaryAirspaceUpdate type with no attributes of its own, identified by
 * its TYPE_ID string. Copy, deep equality, validation and delta each run a class-level step here
 * and leave attribute work to the superclass. Validation and delta record a visited object, or
 * object pair, in the caller's context before doing any work, and store the result. As a result,
 * shared or cyclic graphs are processed once per context. The nested Engine supplies one shared
 * instance that creates empty objects.
 */
package selveria.cfmu.cua.domain.env.update.as;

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

public class RsaUpdate extends ElementaryAirspaceUpdate {
    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type Id.
     */
    public static final String TYPE_ID = "_env_update_as_RsaUpdate";

    /**
     * delta compares this id with the other object's typeId to decide whether attributes can be
     * compared at all.
     */
    public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    public String typeId(Class<?> fwdclass) {
        // Maps both this class and its direct superclass to TYPE_ID. For example,
        // typeId(ElementaryAirspaceUpdate.class) gives "_env_update_as_RsaUpdate"; other classes
        // fall through to the superclass.
        if ((fwdclass == RsaUpdate.class)||(fwdclass == RsaUpdate.class.getSuperclass())) {
            return TYPE_ID;
        }
        else {
            return super.typeId(fwdclass);
        }
    }

    /**
     * The version is ignored, so this type is supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Only the four inherited attribute names appear here; none belongs to this class alone.
     */
    public enum Attributes implements Versioned {
        // Inherited
        uuid,
        uid,
        bid,
        states,


;
        @SuppressWarnings("unused")
        public boolean isSupportedBy(NMVersion version) {
                return true;
        }
    }

    public RsaUpdate() {
        
    }

    /**
     * With no fields added, the superclass hash is kept as it is.
     */
    public int hashCode() {
        return super.hashCode();    
    }


    
    
    public static class Engine extends ElementaryAirspaceUpdate.Engine {
        /**
         * The one shared engine, created with isAbstract and isFinal both false. Its create method
         * gives a new, empty RsaUpdate.
         */
        public final static RsaUpdate.Engine instance = new RsaUpdate.Engine(RsaUpdate.class, false, false);
        
        protected Engine(Class<?> type_, boolean isAbstract, boolean isFinal) {
            super(type_, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public RsaUpdate create() {
            return new RsaUpdate();
        }
    }

    public RsaUpdate copy() {
        // Each call builds its own IEM CopyContext, so copy state never carries over between
        // calls.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity gives equality straight away.
        boolean isEqual = this == o;

        if (!isEqual) {
            // Besides equal inherited attributes, the other object must be an RsaUpdate or a
            // subclass of it. Another ElementaryAirspaceUpdate type therefore compares unequal.
            isEqual = super.deepEquals(o, context) && (o instanceof RsaUpdate);
        }
        return isEqual;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;

        // A second visit in the same context returns the recorded result instead of validating
        // again.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validateClass runs stops a reference cycle back to this object at the
            // check above.
            context.setVisited(this);

            result = this.validateClass(context, version);
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited-attribute errors are combined with this class's attribute errors under this
        // type id, and null is passed for the element and keyed error inputs.
        ClassTypeValidationError superClassTypeValidationError = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = RsaUpdate.validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), superClassTypeValidationError, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Returns null, so this level contributes no attribute errors.
        List<AttributeValidationError> result = null;
        return result;
    }

    public RsaUpdate deepCopy(CopyContext context) {
        // The empty clone is filled by deepCopyAttributes, which hands the same context to the
        // superclass copy.
        RsaUpdate clone = new RsaUpdate();

        this.deepCopyAttributes(clone, context);

        return clone;
    }

    protected void deepCopyAttributes(RsaUpdate clone, CopyContext context) {
        super.deepCopyAttributes(clone, context);
    }

     public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta result = null;

        // Identity pairing makes each this/o comparison run once per context, even across shared
        // or looping references.
        IdentityPair<ModelObject> loopCheck = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(loopCheck)) {
            result = (ClassTypeDelta) context.getVisitedDetails(loopCheck);
        } else {
            // The pair is marked first so that recursion returning to it is served from the cache.
            context.setVisited(loopCheck);

            boolean isDifferent = o == null;

            if (!isDifferent) {
                // Matching ids make the cast to RsaUpdate below valid. Mismatched ids yield only a
                // type-id delta holding both ids.
                if (typeId().equals(o.typeId())) {
                    List<AttributeDelta> attrDeltaList = this.deltaAttributes((RsaUpdate) o, context);

                    // When the superclass reports a null list, result stays null, is returned as
                    // null and is not cached.
                    if (attrDeltaList != null) {
                        result = new ClassTypeDelta();
                        result.setTypeId(this.typeId());

                        AttributeDelta[] attrDeltaArray = new AttributeDelta[attrDeltaList.size()];
                        attrDeltaList.toArray(attrDeltaArray);

                        result.setAttributeDeltas(attrDeltaArray);
                    }
                } else {
                    // Type Id is different!
                    result = new ClassTypeDelta();
                    StringTypeDelta stringTypeDelta = new StringTypeDelta();
                    stringTypeDelta.setLeft(this.typeId());
                    stringTypeDelta.setRight(o.typeId());

                    result.setTypeIdDelta(stringTypeDelta);
                }
            } else {
                // A null o gives a result with only a null delta, left FALSE and right TRUE.
                result = new ClassTypeDelta();
                BooleanTypeDelta booleanTypeDelta = new BooleanTypeDelta();
                booleanTypeDelta.setLeft(Boolean.FALSE);
                booleanTypeDelta.setRight(Boolean.TRUE);
                result.setNullDelta(booleanTypeDelta);
            }

            if (result != null) {
                context.setVisitedDetails(loopCheck, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(RsaUpdate that, DeltaContext context) {
        List<AttributeDelta> deltaList = null;
        // Whatever the superclass returns, null included, is passed back unchanged.
        deltaList = super.deltaAttributes(that, context);
        return deltaList;
    }

}
