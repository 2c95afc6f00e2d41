/*
 * Defines a model object that adds no attributes to ElementaryAirspaceUpdate and overrides the
 * engine hooks for type identity, copying, equality, validation and delta so each reports its own
 * type id. A copy is built by copy, then deepCopy, then deepCopyAttributes, which passes the fresh
 * instance to the parent to fill the inherited attributes. Before doing any work, validate and
 * delta store the object or object pair in the supplied context, so a repeat visit returns the
 * stored result instead of running again. The nested Engine keeps one static descriptor that
 * creates empty instances, and discriminator maps a reported type id onto the Discriminator
 * constants.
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
 * Ir update.
 */
@SuppressWarnings("unused")
public class IrUpdate
        extends ElementaryAirspaceUpdate {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Our type id.
     */
    public static final String TYPE_ID = "_env_update_as_IrUpdate";

    public static enum Discriminator {
        _env_update_as_IrUpdate,
        _env_update_as_OtaUpdate,
        _env_update_as_FirUpdate,
        _env_update_as_UirPUpdate,
        _env_update_as_FirNUpdate,
        _env_update_as_FirPUpdate,
        _env_update_as_UirUpdate,
    }

    /**
     * Asks for the type id with IrUpdate as the invoker, so a subclass answers with its own id.
     * For example, an OtaUpdate returns "_env_update_as_OtaUpdate" and maps to that constant. An
     * id not listed makes Enum.valueOf throw IllegalArgumentException, and a null value throws
     * NullPointerException.
     */
    public static Discriminator discriminator(IrUpdate value) {
        return Discriminator.valueOf(value.typeId(IrUpdate.class)); 
    }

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
        // This id is answered when the invoker is this class or its direct superclass,
        // ElementaryAirspaceUpdate. Any other invoker is passed up to the parent's lookup.
        if (invokerClass != IrUpdate.class
        		&& invokerClass != IrUpdate.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // This class has no fields of its own, so the hash is the parent's and stays consistent
        // with deepEquals, which adds only a type check.
        int code = super.hashCode();

        return code;
    }

    /** {@inheritDoc} */
    @Override
    public IrUpdate copy() {
        // Each call starts a fresh IEM copy context, so no copy state is shared between separate
        // copy calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {

        // An identical reference matches at once. Otherwise the parent must match the inherited
        // state, and o must be an IrUpdate or one of its subclasses, since instanceof accepts
        // those.
        boolean equals = (this == o);

        if (!equals) {

            if (super.deepEquals(o, context)) {

                if (o instanceof IrUpdate) {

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

        // A visited object returns its cached error. It is marked visited before validateClass
        // runs, so a reference cycle back to it does not recurse again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            // The result is cached even when null, so a later visit does not validate this object
            // again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // ClassTypeEngine.add merges the parent's error with this level's attribute errors under
        // this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or keyed errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * With no attributes of its own, this returns null, meaning there are no attribute errors at
     * this level.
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
    public IrUpdate deepCopy(CopyContext context) {

        // Each subclass overrides deepCopy, so the copy keeps the runtime class instead of
        // collapsing to its parent.
        IrUpdate copy = new IrUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Copies this object's attributes into the given copy.
     */
    protected void deepCopyAttributes(IrUpdate copy,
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

        // The pair of this object and o is the visited key, so the same comparison met again
        // during traversal reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, /* Note this called on self */
                                                                               o);  /* Reference to the object */
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)
                    context.getVisitedDetails(identityPair);
        } else {
            // Set the visited state to true before traversing attributes to
            // avoid infinite loops
            context.setVisited(identityPair);

            // A null other side gives a null delta with left false and right true: this side is
            // present and the other side is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else {
                // Check we are the same type before looking at individual attributes
                if (!typeId().equals(o.typeId())) {
                    // For differing ids, such as this class against an OtaUpdate, only the type id
                    // difference is recorded and attributes are not compared.
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((IrUpdate) o, context);

                    // A null attribute list means nothing differs, and delta stays null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a non-null delta is stored, so an unchanged pair leaves no details in the
            // context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * {@inheritDoc}
     */
    protected List<AttributeDelta> deltaAttributes(IrUpdate that,
                                                   DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }
    
	/**
	 * Each listed attribute reports support for every version, because isSupportedBy always
	 * returns true.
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


    public static class Engine extends ElementaryAirspaceUpdate.Engine {

        /**
         * The single descriptor is built when the class loads, marked as neither abstract nor
         * final.
         */
        public static final  Engine instance =
                    new Engine(IrUpdate.class, false, /*!isAbstract*/
                                                      false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

        }

        /**
         * The instance starts empty, with no attributes set beyond the constructor's defaults.
         */
        public IrUpdate create() {
            return new IrUpdate();
        }
    }
}
