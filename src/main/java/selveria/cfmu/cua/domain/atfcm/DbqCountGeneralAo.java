/*
 * Defines a concrete variant of AbstractDbqCountGeneral that declares no attributes of its own.
 * Copying, equality, validation and delta comparison therefore hand the attribute work to the
 * parent and add only this class's type id and type checks. validate() and delta() record their
 * results in the supplied context, keyed on this object or on the compared pair, so an object
 * reached more than once reuses the stored result. delta() handles a null peer first, then a peer
 * with a different type id, and compares attributes only when both ids match. The nested Engine
 * holds one static instance whose create() returns a blank object.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqCountGeneralAo extends AbstractDbqCountGeneral {

    // Interface
    // ---------

    public static final String TYPE_ID = "_atfcm_DbqCountGeneralAo";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    private static final long serialVersionUID = 1L;



    // Equality
    // --------

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when called for this class or its direct superclass, so parent-level
        // code sees the concrete id; any other invoker class goes to the parent's lookup.
        return (invokerClass == DbqCountGeneralAo.class || invokerClass == DbqCountGeneralAo.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // The class declares no fields, so the parent's hash is returned unchanged.
        int code = super.hashCode();

        return code;
    }

    // EM Model Object Implement methods
    // ---------------------------------

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public DbqCountGeneralAo copy() {
        // Each call builds a new CopyContext for the IEM exchange model, so every copy() starts
        // with its own copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same reference is equal without consulting the parent. Otherwise the parent
        // comparison must pass and the other object must also be a DbqCountGeneralAo, so a
        // DbqCountGeneralAs with identical parent attributes compares unequal.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqCountGeneralAo) {
                equals = true;
            }
        }
        return equals;
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // The object is marked visited before validateClass runs, so a re-entrant visit during
            // validation takes the cached branch. Details are stored only after validateClass
            // returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the class.
     *
     * @param context the context
     * @param version the version to validate against
     * @return the combined validation error of this class and its superclass
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // This merges the parent's error with this class's attribute errors under this type id.
        // Here the attribute list and both extra collections are null, so only the parent error
        // contributes.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // There are no attribute checks for this class, so null stands in for an empty list.
        List<AttributeValidationError> errors = null;

        return errors;
    }


    @Override
    public DbqCountGeneralAo deepCopy(CopyContext context) {
        // The copy starts blank and receives state only through deepCopyAttributes, which
        // delegates to the parent.
        DbqCountGeneralAo copy = new DbqCountGeneralAo();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbqCountGeneralAo copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    // Delta
    // -----

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this object and the peer is the cache key, even when the peer is null, so
        // repeating a comparison within one context reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // A null peer is recorded as a null-state change: left is false for this object and
            // right is true for the missing peer.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The cast depends on the type ids having matched. If the parent returns a null
                // list, delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCountGeneralAo) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(DbqCountGeneralAo that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    // Inner class: Attributes
    // -----------------------

    public enum Attributes implements Versioned {
        /**
         * This is the enum's only constant, and it reports support for any NMVersion.
         */
        delegate;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    // Versioned methods
    // -----------------

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Returns true unconditionally, so this type is accepted for any NMVersion passed in.
        return true;
    }


    // Engine
    // ------

    public static class Engine extends AbstractDbqCountGeneral.Engine {

        /**
         * The single Engine for this class is built eagerly; the two false flags mark the type as
         * neither abstract nor final.
         */
        static public final Engine instance = new Engine(DbqCountGeneralAo.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public DbqCountGeneralAo create() {
            // Returns a blank instance, the same starting point deepCopy uses.
            return new DbqCountGeneralAo();
        }
    }
}
