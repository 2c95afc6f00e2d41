package selveria.cfmu.cua.domain.env.update.ut;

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
 * Aoa unit update.
 */
public class AoaUpdate extends NonCoUnitUpdate {
    private static final long serialVersionUID = 1L;

    /**
     * Type ID.
     */
    public static final String TYPE_ID = "_env_update_ut_AoaUpdate";

    //- -----------------------------------------------
    //- Identification methods
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta id of the object, which is the object itself.
     *
     * @return this
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // A call from this class or from NonCoUnitUpdate resolves to this type id. Any other
        // invoker class is passed up the hierarchy.
        if (invokerClass == AoaUpdate.class || invokerClass == AoaUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else return super.typeId(invokerClass);
    }

    //- -----------------------------------------------
    //- Object management and behaviour
    //- -----------------------------------------------
    /**
     * Provides the hash code of the super class.
     *
     * @return some hash code, has nothing to do with the equals method
     */
    @Override
    public int hashCode() {
        // The hash code is the superclass hash unchanged, because this class adds no attributes of
        // its own.
        final int hash = super.hashCode();
        return hash;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AoaUpdate copy() {
        // Each call starts from a new IEM copy context. The cast holds because deepCopy always
        // builds an AoaUpdate.
        return (AoaUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares the inherited attributes of <code>this</code> and <code>o</code>.
     *
     * @param o another ModelObject
     *
     * @return true if and only if all attributes match.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // With no local attributes, equality rests on the superclass comparison plus the type
        // test. An object of another subclass with equal inherited attributes is therefore not
        // equal.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof AoaUpdate) {
            equals = true;
        }
        return equals;
    }

    //- -----------------------------------------------
    //- Validation related behaviour
    //- -----------------------------------------------
    /**
     * Validation behaviour.
     *
     * @param context validation context
     * @param version NM version
     *
     * @return may return null if no validation errors are found on <code>this</code>
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion      version) {
        // A result cached for this object is returned without validating again. Shared references
        // are validated once per context.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // The object is marked visited before validating, so a reference cycle back here ends
            // at the visited check.
            context.setVisited(this);
            error = validateClass(context, version);
            // A null result is stored as well, so later visits return null without validating
            // again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates only the local class characteristics.
     *
     * @param context validation context
     * @param version NM version
     *
     * @return validation class error data structure or null if no errors were found
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion      version) {
        // Only the superclass can contribute errors, because the local attribute list is always
        // null.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates only the local attributes. Does not traverse...
     *
     * @param context validation context
     * @param version NM version
     *
     * @return a list of attribute validation error elements.
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                     final NMVersion      version) {
        // There are no local attributes to validate, so the list always stays null.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    //- -----------------------------------------------
    //- Copying behaviour
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public AoaUpdate deepCopy(final CopyContext context) {
        // The instance is created here, so the copy keeps the AoaUpdate runtime type even though
        // only inherited state is copied.
        final AoaUpdate copy = new AoaUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Sets the state of <code>copy</code> to that of <code>this</code> using the corresponding <code>deepCopy</code> methods of
     * the relevant engines. Visit the engines for their details
     *
     * @param copy    a class of the same type as <code>this</code>
     * @param context the same as in {@link #deepCopy(CopyContext)}
     *
     * @see #deepCopy
     */
    protected void deepCopyAttributes(final AoaUpdate copy,
                                      final CopyContext    context) {
        // Only inherited attributes exist, so the superclass copy is the whole copy.
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Compares itself with another object. A null <code>o</code> yields a null delta, a different type id yields a
     * type id delta, otherwise the attributes are compared.
     *
     * <p></p>
     * <dt>Note: visit the engines to see if they detect / ignore particular changes.</dt>
     *
     * @param o the object to compare with
     *
     * @return the new delta object or null, if no changes were detected
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per (this, o) pair, so comparisons against different objects are
        // recorded separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // The null delta reads left FALSE, right TRUE: this side is present and the other side
            // is null.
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
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AoaUpdate)o, context);
                // A null list means no inherited attribute changed, so the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Deltas the attributes only.
     *
     * @param that given object
     *
     * @return list of attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(final AoaUpdate that,
                                                   final DeltaContext   context) {
        // No class policy is looked up, because every attribute here is inherited and handled by
        // the super call.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    //- -----------------------------------------------
    //- ENUMERATED CLASS ATTRIBUTES
    //- -----------------------------------------------
    /**
     * Enumerates the class attributes for AoaUpdate and inherited from this class/es.
     */
    public static enum Attributes implements Versioned {
        /**
         * Only inherited attributes are listed; this class declares none of its own.
         */
        uuid,
        uid,
        bid,
        states;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is supported by every NM version.
            return true;
        }
    }

    //- -----------------------------------------------
    //- VERSIONING
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion version) {
        // This type is supported by every NM version.
        return true;
    }

    //- -----------------------------------------------
    //- STATIC ENGINE(s)
    //- -----------------------------------------------
    /**
     * Engine of AoaUpdate.
     */
    public static class Engine extends NonCoUnitUpdate.Engine {
        //- -----------------------------------------------
        //- Static fields
        //- -----------------------------------------------
        public static final Engine instance =
            new Engine(AoaUpdate.class, false, false);

        //- -----------------------------------------------
        //- Constructors
        //- -----------------------------------------------
        /**
         * Standard constructor.
         *
         * @param type       the handled type
         * @param isAbstract whether the type is abstract
         * @param isFinal    whether the type is final
         */
        protected Engine(final Class<?> type,
                         final boolean  isAbstract,
                         final boolean  isFinal) {
            super(type, isAbstract, isFinal);
        }

        //- -----------------------------------------------
        //- Initialisation
        //- -----------------------------------------------
        /**
         * Implements initialisation on component engines.
         */
        protected void initialise() {
            // No local attribute engines are added; only the inherited ones are set up.
            super.initialise();
        }

        //- -----------------------------------------------
        //- Behaviour
        //- -----------------------------------------------
        /**
         * Creates an 'empty' instance of this type.
         *
         * @return a new instance of this type of object with all attributes nulled.
         */
        public AoaUpdate create() {
            return new AoaUpdate();
        }

    }

}
