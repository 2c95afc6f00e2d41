package selveria.cfmu.cua.domain.env.rs;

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

/**
 * HS flow based restriction.
 */
public class HSRestriction extends HSPTRestriction {
    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Type id - public for use in calling <code>typeId</code> method.
     */
    public static final String TYPE_ID = "_env_rs_HSRestriction";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> pCallingType) {
        // Answers with this id both for HSRestriction and for its direct superclass
        // HSPTRestriction, so a lookup at the parent level resolves to this subtype.
        return (pCallingType == HSRestriction.class || pCallingType == HSRestriction.class.getSuperclass() ? TYPE_ID : super.typeId(pCallingType));
    }

    /**
     * Overridden to support value equality.
     *
     * @return Hash code for this object.
     */
    public int hashCode() {
        // The hash comes entirely from the superclass, because this class adds no attributes.
        int code = super.hashCode();
        return code;
    }

    // equals method.
    public boolean deepEquals(final ComplexModelObject pR, final EqualsContext pC) {
        boolean equals = this == pR;
        // Equality is the inherited comparison plus a type test, since there are no attributes of
        // its own to compare.
        if (!equals && super.deepEquals(pR, pC) && (pR instanceof HSRestriction)) {
            equals = true;
        }
        return equals;
    }

    // validate methods.
    public ClassTypeValidationError validate(final ValidateContext pC, final NMVersion pV) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the recorded result instead of validating the same object again.
        if (pC.wasVisited(this)) {
            error = (ClassTypeValidationError)pC.getVisitedDetails(this);
        } else {
            // Marked before validating, so a reference cycle back to this object stops here. A
            // revisit during that run reads details that have not been stored yet.
            pC.setVisited(this);
            error = validateClass(pC, pV);

            pC.setVisitedDetails(this, error);
        }
        return (error);
    }

    protected ClassTypeValidationError validateClass(final ValidateContext pC, final NMVersion pV) {
        final ClassTypeValidationError error = super.validateClass(pC, pV);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(pC, pV);


        final String[] emElementErrorsStr = null;

        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    /**
     * HSRestriction declares no attributes of its own, so this level always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext pC, final NMVersion pV) {
        List<AttributeValidationError> errors = null;

        return (errors);
    }

    // copy methods.
    public HSRestriction copy() {
        // Each call starts a fresh IEM copy context, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    public HSRestriction deepCopy(final CopyContext pC) {
        // An empty instance is filled by the deepCopyAttributes chain, superclass levels first.
        final HSRestriction copy = new HSRestriction();
        deepCopyAttributes(copy, pC);
        return (copy);
    }

    protected void deepCopyAttributes(final HSRestriction pCopy, final CopyContext pC) {
        super.deepCopyAttributes(pCopy, pC);
    }

    // delta methods.
    public ClassTypeDelta delta(final ModelObject pR, final DeltaContext pC) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the (this, pR) pair, so a cycle or a repeated comparison of the same
        // pair reuses the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, pR);
        if (pC.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)pC.getVisitedDetails(identityPair);
        } else {
            pC.setVisited(identityPair);
            // Against null, the delta records only a null flag: false on this side, true on the
            // right.
            if (pR == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!(typeId().equals(pR.typeId()))) {
                // When the type ids differ, only the ids are recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(pR.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Same type.
            else {
                // Equal type ids are taken to mean pR is an HSRestriction; the cast fails
                // otherwise.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((HSRestriction)pR, pC);

                // A null list means no attribute differs, so the delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so for an equal pair nothing is recorded against
            // the visited mark.
            if (delta != null) {
                pC.setVisitedDetails(identityPair, delta);
            }
        }
        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(final HSRestriction pR, final DeltaContext pC) {
        List<AttributeDelta> deltas = super.deltaAttributes(pR, pC);

        return (deltas);
    }

    /**
     * Attribute reference.
     * <p>
     * This also implements <code>Versioned</code> to support Version attribution to the attributes.
     * <p>
     * Outside classes should refer to this class using the qualified reference
     * <code>HSRestriction.Attributes</code>.
     */
    public enum Attributes implements Versioned {
        /**
         * The uuid attribute.
         */
        uuid,
        /**
         * The uid attribute.
         */
        uid,
        /**
         * The bid attribute.
         */
        bid,
        /**
         * The states attribute.
         */
        states;


        /**
         * Default implementation of isSupportedBy; every version is supported.
         *
         * @param pV The version to test.
         *
         * @return Whether the attribute is supported by the version identified.
         */
        public boolean isSupportedBy(NMVersion pV) {
            return true;
        }

        ;
    }

    /**
     * Default implementation of isSupportedBy; every version is supported.
     *
     * @param pV The version to test.
     *
     * @return Whether the class is supported by the version identified.
     */
    public boolean isSupportedBy(NMVersion pV) {
        return true;
    }

    /**
     * Static reference to the entity engine associated with this class of objects.
     */
    public static class Engine extends HSPTRestriction.Engine {
        /**
         * The unique instance of an engine for the <code>HSRestriction</code> class.
         */
        public static final Engine instance = new Engine(HSRestriction.class, false, false);

        /**
         * HSRestriction.Engine.instance passes pAbstract false, so create() builds real instances.
         */
        protected Engine(final Class<?> pType, final boolean pAbstract, final boolean pFinal) {
            super(pType, pAbstract, pFinal);
        }

        // initialise methods.
        protected void initialise() {
            super.initialise();
        }

        // create method - deliberately not static.
        public HSRestriction create() {
            return (new HSRestriction());
        }
    }
}
