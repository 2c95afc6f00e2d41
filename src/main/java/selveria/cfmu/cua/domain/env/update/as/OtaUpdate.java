/*
 * Defines a model object that subclasses IrUpdate without adding attributes and overrides the same
 * exchange-model hooks so they report its own type id. Copying passes through deepCopy and
 * deepCopyAttributes, and the latter delegates up the chain to IrUpdate and its parent. Validation
 * and delta use the shared context to remember visited objects and pairs, so each is computed at
 * most once per context. Because its id differs from IrUpdate's, IrUpdate.discriminator maps an
 * instance of this class to its own constant, and a delta against a plain IrUpdate reports only a
 * type difference.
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

/**
 * Ota update.
 */
@SuppressWarnings("unused")
public class OtaUpdate
        extends IrUpdate {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Our type id.
     */
    public static final String TYPE_ID = "_env_update_as_OtaUpdate";


    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // The Ota id is returned when the invoker is this class or IrUpdate, which is what
        // discriminator relies on. Other invokers fall through to IrUpdate's handling.
        if (invokerClass != OtaUpdate.class
        		&& invokerClass != OtaUpdate.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // The parent's hash is kept, since this class adds no fields.
        int code = super.hashCode();

        return code;
    }

    /** {@inheritDoc} */
    @Override
    public OtaUpdate copy() {
        // Every copy starts with a fresh IEM context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {

        // IrUpdate's check already requires an IrUpdate. This level then narrows the match to an
        // OtaUpdate or one of its subclasses.
        boolean equals = (this == o);

        if (!equals) {

            if (super.deepEquals(o, context)) {

                if (o instanceof OtaUpdate) {

                    equals = true;
                }
            }
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // Marking the object visited before validating stops reference cycles from re-entering
        // this object's validation.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            // The outcome, null included, is kept so a repeat visit returns it directly.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // The inherited error is merged under the Ota type id with this level's attribute errors.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        // No element or keyed errors come from this level, so both are passed as null.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * No attributes are declared at this level, so the result is always null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {

        List<AttributeValidationError> errors = null;

        return errors;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public OtaUpdate deepCopy(CopyContext context) {

        // The copy is created as this class, and the attribute copying below delegates entirely to
        // IrUpdate.
        OtaUpdate copy = new OtaUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Copies this object's attributes into the given copy.
     */
    protected void deepCopyAttributes(OtaUpdate copy,
                                     CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o,
                                     DeltaContext context) {

        ClassTypeDelta delta = null;

        // Pairing this object with o keys the visited map, so the same comparison is computed only
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, /* Note this called on self */
                                                                               o);  /* Reference to the object */
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)
                    context.getVisitedDetails(identityPair);
        } else {
            // Set the visited state to true before traversing attributes to
            // avoid infinite loops
            context.setVisited(identityPair);

            // When o is null, the delta records left false and right true, showing that only this
            // side exists.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else {
                // Check we are the same type before looking at individual attributes
                if (!typeId().equals(o.typeId())) {
                    // For example, comparing with an IrUpdate gives left
                    // "_env_update_as_OtaUpdate" and right "_env_update_as_IrUpdate", with no
                    // attribute comparison.
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // Attribute differences come from IrUpdate's comparison and, through it, its
                    // parent's. A null list keeps delta null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((OtaUpdate) o, context);

                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        // The list is copied into an exactly sized array for ClassTypeDelta.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only real differences are stored in the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * {@inheritDoc}
     */
    protected List<AttributeDelta> deltaAttributes(OtaUpdate that,
                                                   DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }
    
	/**
	 * The check returns true unconditionally, so every listed attribute counts as supported in any
	 * version.
	 */
	public static enum Attributes implements Versioned {

		uuid, uid, bid, states;

		@Override
		public boolean isSupportedBy(NMVersion version) {

			boolean isSupported = true;

			return isSupported;
		}
	};

	public boolean isSupportedBy(NMVersion version) {

		boolean isSupported = true;

		return isSupported;
	}


    public static class Engine extends IrUpdate.Engine {

        /**
         * The static descriptor is built at class load and marks this class as neither abstract
         * nor final.
         */
        public static final  Engine instance =
                    new Engine(OtaUpdate.class, false, /*!isAbstract*/
                                                       false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

        }

        /**
         * The new instance is empty, with no attributes set beyond the constructor's defaults.
         */
        public OtaUpdate create() {
            return new OtaUpdate();
        }
    }
}
