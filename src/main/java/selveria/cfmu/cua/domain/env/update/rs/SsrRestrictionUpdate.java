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

/**
 * <p>
 * SSR restriction update, inherits from AbstractRestrictionUpdate. Its attributes are:
 * <ul>
 * <li>a UUID,</li>
 * <li>a UID,</li>
 * <li>a Bid,</li>
 * <li>states.</li>
 * </ul>
 * </p>
 * <p>
 * Exchange Model
 */
public class SsrRestrictionUpdate extends AbstractRestrictionUpdate {

    @SuppressWarnings("javadoc")
    private static final long serialVersionUID = 1L;

    /**
     * Type Id.
     */
    public static final String TYPE_ID = "_env_update_rs_SsrRestrictionUpdate";

    /**
     * @return the typeId
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(final Class<?> iInvokerClass) {
        String lTypeId;
        // Returns this type's id when called from this class or from its direct superclass, so
        // inherited code sees the concrete id. Any other invoker gets the answer from the
        // superclass.
        if ((iInvokerClass == SsrRestrictionUpdate.class) ||
                (iInvokerClass == SsrRestrictionUpdate.class.getSuperclass())) {
            lTypeId = TYPE_ID;
        } else {
            lTypeId = super.typeId(iInvokerClass);
        }

        return lTypeId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Built only from inherited state. This agrees with deepEquals, which adds only a type
        // check.
        int lHash = super.hashCode();
        return lHash;
    }

    /**
     * {@inheritDoc}
     */
    public SsrRestrictionUpdate copy() {
        // Every call starts a new IEM copy context.
        return (SsrRestrictionUpdate) this.deepCopy(new CopyContext(
                ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(final ComplexModelObject iComplexModelObj,
            final EqualsContext iCtxt) {

        // Identity short-circuits. Otherwise the inherited attributes must match first, and the
        // instanceof check then confirms the type. This class adds no attributes of its own, so
        // nothing further is compared.
        boolean lEquals = (this == iComplexModelObj);

        if ((lEquals == false) && (super.deepEquals(iComplexModelObj, iCtxt) == true)) {
            if (iComplexModelObj instanceof SsrRestrictionUpdate)  {
                lEquals = true;
            }
        }

        return lEquals;
    }

    /**
     * {@inheritDoc}
     */
    public ClassTypeValidationError validate(final ValidateContext iCtxt,
            final NMVersion iNMVersion) {
        ClassTypeValidationError lCTVE = null;

        // Each result is cached in the context so a shared object is validated once. The object is
        // marked visited before validateClass runs, so a path leading back here returns the stored
        // details instead of recursing.
        if (iCtxt.wasVisited(this)) {
                lCTVE = (ClassTypeValidationError) iCtxt.getVisitedDetails(this);
        } else {
                iCtxt.setVisited(this);
                lCTVE = validateClass(iCtxt, iNMVersion);
                iCtxt.setVisitedDetails(this, lCTVE);
        }
        return lCTVE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext iCtxt,
            final NMVersion iNMVersion) {
        ClassTypeValidationError lCTVE = super.validateClass(iCtxt, iNMVersion);
        List<AttributeValidationError> lAVEs = validateAttributes(iCtxt, iNMVersion);
        // This level contributes no extra error strings or keyed error lists.
        String[] lEMEs = null;
        Map<String, List<ValidationError>> lMVEs = null;

        return ClassTypeEngine.add(typeId(), lCTVE, lAVEs, lEMEs, lMVEs);
    }

    /**
     * Validates this class's attributes.
     *
     * @param iCtxt
     *            the context to use
     * @param iNMVersion
     *            the target version
     * @return the collection of validation errors that were detected; null
     *         otherwise
     */
    private static List<AttributeValidationError> validateAttributes(
            final ValidateContext iCtxt,
            final NMVersion iNMVersion) {
        // Null means no errors, because this type declares no attributes of its own.
        List<AttributeValidationError> lAVEs = null;
        // no attribute to validate
        return lAVEs;
    }

    /**
     * {@inheritDoc}
     */
    public SsrRestrictionUpdate deepCopy(final CopyContext iCtxt) {
        // A new empty instance is filled by copying the inherited attributes.
        SsrRestrictionUpdate lCopy = new SsrRestrictionUpdate();

        deepCopyAttributes(lCopy, iCtxt);
        return lCopy;
    }

    /**
     * Creates and returns a deep copy of the class attributes to the specified
     * instance.
     *
     * @param iCopy
     *            the instance where attributes will be copied to
     * @param iCtxt
     *            the context to use
     */
    protected void deepCopyAttributes(final SsrRestrictionUpdate iCopy, final CopyContext iCtxt) {
        super.deepCopyAttributes(iCopy, iCtxt);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(final ModelObject iModelObj, final DeltaContext iCtxt) {
        ClassTypeDelta lDelta = null;
        IdentityPair<ModelObject> lPair = new IdentityPair<ModelObject>(this, iModelObj);

        // The cache is keyed by the (this, other) identity pair. The pair is marked before any
        // comparison, so re-entry during the comparison gets whatever is stored, which is null
        // until a delta is recorded.
        if (iCtxt.wasVisited(lPair)) {
            lDelta = (ClassTypeDelta) iCtxt.getVisitedDetails(lPair);
        } else {
            iCtxt.setVisited(lPair);

            // does right version exists
            if (iModelObj == null) {
                // A missing right side is recorded only as a null delta (false to true), with no
                // attribute detail.
                lDelta = new ClassTypeDelta();

                // set the value of null
                BooleanTypeDelta lNullDelta = new BooleanTypeDelta();
                lNullDelta.setLeft(Boolean.FALSE);
                lNullDelta.setRight(Boolean.TRUE);
                lDelta.setNullDelta(lNullDelta);

            } else if (!this.typeId().equals(iModelObj.typeId())) {
                lDelta = new ClassTypeDelta();

                // set the value of typeId
                StringTypeDelta lTypeIdDelta = new StringTypeDelta();
                lTypeIdDelta.setLeft(this.typeId());
                lTypeIdDelta.setRight(iModelObj.typeId());
                lDelta.setTypeIdDelta(lTypeIdDelta);

            } else {
                // Reached only when the type ids match.
                List<AttributeDelta> lADList = deltaAttributes((SsrRestrictionUpdate) iModelObj,
                        iCtxt);

                // A null list means no attribute differed, so the result stays null.
                if (lADList != null) {
                    lDelta = new ClassTypeDelta();
                    lDelta.setTypeId(this.typeId());

                    AttributeDelta[] lADArray = new AttributeDelta[lADList.size()];
                    lADList.toArray(lADArray);

                    lDelta.setAttributeDeltas(lADArray);
                }
            }

            // Only non-null deltas are stored, so an unchanged pair is recomputed if visited
            // again.
            if (lDelta != null) {
                iCtxt.setVisitedDetails(lPair, lDelta);
            }
        }
        return lDelta;
    }


    /**
     * Delta the attributes of this and that.
     *
     * @param iRight
     *            the right SsrRestrictionUpdate
     * @param iCtxt
     *            the delta context to use
     * @return List&lt;AttributeDelta&gt; the found attribute
     *         deltas, null if there were no differences
     */
    protected List<AttributeDelta> deltaAttributes(final SsrRestrictionUpdate iRight,
            final DeltaContext iCtxt) {
        // No own attributes, so the result is exactly the superclass list.
        List<AttributeDelta> lADList = super.deltaAttributes(iRight, iCtxt);

        return lADList;
    }

    /**
     * @domain.included
     */
    public enum Attributes implements Versioned {
        /**
         * Restriction's uuid
         */
        uuid,

        /**
         * Restriction's uid.
         */
        uid,

        /**
         * bid
         */
        bid,

        /**
         * states
         */
        states;

        /**
         * @return always true, to be supported by all versions
         */
        public boolean isSupportedBy(final NMVersion iVersion) {
            // Every attribute is reported as supported for every NMVersion.
            return true;
        }
    }

    /**
     * Always true, to be supported by all versions
     * @param iVersion
     *            the {@link NMVersion} version to check
     * @return always true, to be supported by all versions
     */
    public boolean isSupportedBy(final NMVersion iVersion) {
        return true;
    }

    /**
     * Inner class providing specific and customisable behaviour for type.
     */
    public static class Engine extends AbstractRestrictionUpdate.Engine {
        /**
         * the only instance
         */
        public static final Engine instance = new Engine(SsrRestrictionUpdate.class, false, false);

        /**
         * Constructor.
         *
         * @param iType
         *            the class associated with this type
         * @param isAbstractFlag
         *            whether the type is abstract
         * @param isFinalFlag
         *            whether the type is final
         */
        protected Engine(final Class<?> iType, final boolean isAbstractFlag,
                final boolean isFinalFlag) {
            super(iType, isAbstractFlag, isFinalFlag);
        }

        /**
         * initialises the type
         */
        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public SsrRestrictionUpdate create() {
            // Returns an empty instance; attributes are left for the caller to set.
            return new SsrRestrictionUpdate();
        }
    }
}
