/*
 * Defines a model object that adds no attributes to ComposedAirspaceUpdate and overrides the
 * exchange-model hooks so type identity, copying, equality, validation and delta report this
 * class's type id. Copying passes through copy, deepCopy and deepCopyAttributes, and every
 * attribute it copies comes from the parent. Validation and delta first record their target in the
 * given context, so repeat or cyclic visits return the stored outcome. The nested Engine exposes
 * one static instance that describes the class and creates empty objects.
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
 * Nas update.
 */
@SuppressWarnings("unused")
public class NasUpdate
        extends ComposedAirspaceUpdate {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Our type id.
     */
    public static final String TYPE_ID = "_env_update_as_NasUpdate";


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
        // The invoker is checked against this class and ComposedAirspaceUpdate. For either one the
        // Nas id is returned, and any other class is resolved further up the hierarchy.
        if (invokerClass != NasUpdate.class
        		&& invokerClass != NasUpdate.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // No state is added here, so the parent's hash stays valid alongside the equality check.
        int code = super.hashCode();

        return code;
    }

    /** {@inheritDoc} */
    @Override
    public NasUpdate copy() {
        // A new IEM context is created for every copy, so separate copies never share visited
        // state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {

        // Beyond an identical reference, equality needs the parent's attribute comparison to pass
        // and o to be a NasUpdate, which includes its subclasses.
        boolean equals = (this == o);

        if (!equals) {

            if (super.deepEquals(o, context)) {

                if (o instanceof NasUpdate) {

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

        // The object is marked visited before its checks run, so a path that loops back to it gets
        // the cached details instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                    context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            // The error is stored even when it is null, which lets later lookups skip validation.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // The parent's error and this level's attribute errors are merged under the Nas type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        // No element or keyed errors exist at this level, so both arguments are null.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * No attributes are declared here, so the result is always null.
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
    public NasUpdate deepCopy(CopyContext context) {

        // The copy is created first and then filled with inherited attributes.
        NasUpdate copy = new NasUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Copies this object's attributes into the given copy.
     */
    protected void deepCopyAttributes(NasUpdate copy,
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

        // The visited key is the pair of this object and o, so comparing the same two objects
        // twice returns the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, /* Note this called on self */
                                                                               o);  /* Reference to the object */
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)
                    context.getVisitedDetails(identityPair);
        } else {
            // Set the visited state to true before traversing attributes to
            // avoid infinite loops
            context.setVisited(identityPair);

            // When o is null, the result holds only a null delta with left false and right true.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else {
                // Check we are the same type before looking at individual attributes
                if (!typeId().equals(o.typeId())) {
                    // A type mismatch yields a delta carrying just the two type ids, and no
                    // attribute comparison takes place.
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // Attribute differences come from the parent's comparison. A null list leaves
                    // delta null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((NasUpdate) o, context);

                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        // The list is copied into an exactly sized array, as ClassTypeDelta takes
                        // an array.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // A null delta, meaning no difference, is not recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * {@inheritDoc}
     */
    protected List<AttributeDelta> deltaAttributes(NasUpdate that,
                                                   DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }
    
	/**
	 * The attribute names are all supported in every version, since the check returns true
	 * unconditionally.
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


    public static class Engine extends ComposedAirspaceUpdate.Engine {

        /**
         * The shared descriptor is created at class load and describes a concrete class that is
         * not final.
         */
        public static final  Engine instance =
                    new Engine(NasUpdate.class, false, /*!isAbstract*/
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
        public NasUpdate create() {
            return new NasUpdate();
        }
    }
}
