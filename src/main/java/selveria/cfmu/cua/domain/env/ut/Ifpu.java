/*
 * Ifpu is a NonCoUnit subtype that declares no fields of its own. Equality, validation, copying
 * and delta all delegate their attribute work to the superclass, while this class supplies its own
 * type id. Validation and delta repeat the visited-context pattern: they mark the object or pair
 * before working and store the result, so a repeat visit reuses it. The Engine singleton adds
 * nothing to the superclass engine except creating Ifpu instances.
 */
package selveria.cfmu.cua.domain.env.ut;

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

public class
        Ifpu
        extends NonCoUnit
{

//  ***************************** Static Members *******************************

    private static final long serialVersionUID = 1L;

    /**
     * Compared against the other object's id in delta, so an Ifpu only diffs attribute by
     * attribute against another object reporting this id.
     */
    public static final String TYPE_ID = "_env_ut_Ifpu";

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
        // Answers TYPE_ID when the invoker is Ifpu or its direct superclass, and defers to the
        // superclass otherwise; for example, NonCoUnit.class yields "_env_ut_Ifpu".
        return invokerClass == Ifpu.class || invokerClass == Ifpu.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

//  ***************************** Identity **************************************

    @Override
    public int hashCode() {
        // No own fields, so the superclass hash is used unchanged.
        int code = super.hashCode();
        return code;
    }



//  ***************************** Copy ******************************************

    @Override
    public Ifpu copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



//  ****************************** Identity *************************************

    @Override
    public boolean
    deepEquals(
            ComplexModelObject o,
            EqualsContext context
    ) {
        boolean equals = this == o;
        // The superclass comparison runs first, and the other object must also be an Ifpu; a
        // NonCoUnit that is not an Ifpu stays unequal even when all inherited fields match.
        if (!equals && super.deepEquals(o, context) && o instanceof Ifpu) {
            equals = true;
        }
        return equals;
    }

//  ***************************** Validation ************************************

    @Override
    public ClassTypeValidationError
    validate(
            ValidateContext context,
            NMVersion version
    ) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so re-entry for this object takes the
            // cached branch.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError
    validateClass(
            ValidateContext context,
            NMVersion version
    ) {
        // The superclass error is merged with this class's own attribute errors under Ifpu's type
        // id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError>
    validateAttributes(
            ValidateContext context,
            NMVersion version
    ) {
        // Ifpu declares no attributes, so this always returns null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

//  ***************************** Copy ******************************************

    @Override
    public Ifpu
    deepCopy(CopyContext context) {
        // The new instance is filled entirely by the superclass attribute copy.
        Ifpu copy = new Ifpu();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void
    deepCopyAttributes(
            Ifpu copy,
            CopyContext context
    ) {
        super.deepCopyAttributes(copy, context);
    }

//  ***************************** Delta *****************************************

    @Override
    public ClassTypeDelta
    delta(
            ModelObject o,
            DeltaContext context
    ) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a null delta of left false, right true.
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
                // The cast relies on the matching type id, and a null attribute list leaves the
                // result null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Ifpu) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

    protected List<AttributeDelta>
    deltaAttributes(
            Ifpu that,
            DeltaContext context
    ) {
        // Differences come only from the inherited attributes, together with any class policy that
        // the superclass applies.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

//  ***************************** Utilities *********************************

    public enum Attributes
            implements Versioned
    {
        /**
         * Lists four attribute names, none of which is declared as a field in this class.
         */
        uuid, uid, bid, states;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class
            Engine
            extends NonCoUnit.Engine
    {

        /**
         * Shared engine for Ifpu, marked neither abstract nor final.
         */
        public static final Engine instance = new Engine(Ifpu.class, false, false);

        protected Engine(
                Class<?> type,
                boolean isAbstract,
                boolean isFinal
        ) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Registers no attribute engines of its own.
            super.initialise();
        }

        @Override
        public Ifpu create() {
            return new Ifpu();
        }
    }

}
