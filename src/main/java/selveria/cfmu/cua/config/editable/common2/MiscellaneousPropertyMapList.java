/*
 * A concrete, final MiscellaneousList whose items are string-to-string maps. It declares no
 * attributes of its own, so equality, validation, copying and deltas defer to MiscellaneousList,
 * which handles the items list through its engine. This class adds the class check, instance
 * creation and the visited tracking of validate and delta. Its Engine runs only the parent
 * initialise, so items use the parent's list engine with dynamically typed elements.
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

public final class MiscellaneousPropertyMapList extends MiscellaneousList<Map<String,String>> {

    private static final long serialVersionUID = 1L;

    // Compile-time constant for the typeId value representing this class.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousPropertyMapList";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID for this class and for MiscellaneousList, which lets
        // MiscellaneousList.discriminator map an instance to the MiscellaneousPropertyMapList
        // constant. A MiscellaneousItem invoker falls through to MiscellaneousList and gets that
        // class's TYPE_ID.
        return invokerClass == MiscellaneousPropertyMapList.class
                || invokerClass == MiscellaneousPropertyMapList.class.getSuperclass()
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    @Override
    public MiscellaneousPropertyMapList copy() {
        // Deep copy through a new IEM CopyContext; the parent engine copies the items list into
        // the result.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The parent check already compares items, so once it succeeds only the class of o is
        // tested.
        boolean equals = (this == o);
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                if (o instanceof MiscellaneousPropertyMapList) {
                    equals =
                            true
                            ;
                } else {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
                 ValidateContext context,
                NMVersion version) {
        ClassTypeValidationError error = null;
        // Marks this object visited before validating, so a cycle back to it is answered from the
        // context rather than recursing; the stored error may be null.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
                        error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(
              ValidateContext context,
            NMVersion version) {
        // The parent's validateClass already validates items, so the merge here adds only this
        // class's own attribute errors, which are always null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version)
    {
        // No own attributes, so the result is always null; the method is static because it reads
        // no instance state.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    @Override
    public MiscellaneousPropertyMapList deepCopy(CopyContext context) {
        // deepCopyAttributes only calls the parent, which copies the inherited attributes and the
        // items list.
        MiscellaneousPropertyMapList copy = new MiscellaneousPropertyMapList();
        deepCopyAttributes(copy,context);
        return copy;
    }


    protected void deepCopyAttributes(
            MiscellaneousPropertyMapList copy,
            CopyContext context) {
        super.deepCopyAttributes(copy,context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                                            DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        // Keyed by the pair of this and o in the context. The cases are null, then differing type
        // ids, then attributes; the attribute list comes entirely from
        // MiscellaneousList.deltaAttributes, so items follow the policy registered under that
        // class's TYPE_ID.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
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
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((MiscellaneousPropertyMapList) o,
                                context);
                // A null list means no differences, so no delta is created or stored.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousPropertyMapList that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * The same constants as MiscellaneousList.Attributes; every one supports every NMVersion.
     */
    public static enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        items;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public final static class Engine extends MiscellaneousList.Engine {

                /**
                 * Registered as concrete and final; it holds no attribute engine of its own.
                 */
                public static final Engine instance =
                        new Engine(
                                MiscellaneousPropertyMapList.class,
                                false,
                                true
                        );

        protected Engine(Class<?> type, boolean isAbstract, boolean asFinal) {
            super(type, isAbstract, asFinal);
        }

        @Override
        protected void initialise() {
            // The parent setup also builds an _items engine on this instance, but the
            // items-handling methods in MiscellaneousList reach items through
            // MiscellaneousList.Engine.instance.
            super.initialise();
        }

            @Override
            public MiscellaneousPropertyMapList create() {
                // A new instance whose items list is still null.
                return new MiscellaneousPropertyMapList();
            }
        }

}
