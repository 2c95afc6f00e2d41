/*
 * Pairs one EnvObjectRef with one AssociatedRestrictionType value and implements equality, deep
 * copy, validation and delta computation over those two fields. Each operation passes both fields
 * to the matching AttributeEngine in the shared Engine.instance: a class engine for the reference
 * and an enum engine for the type. Validation stores one result per object and delta stores one
 * result per object pair in the supplied context, so a cyclic graph ends at the first repeat.
 * Overloads without a context create a default IEM context and use version 24.0.0.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AssociatedRestriction implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), and used as the key when deltaAttributes asks the context for a delta
     * policy.
     */
    public static final String TYPE_ID = "_env_map_AssociatedRestriction";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, so two equal-valued instances are still
     * distinct for delta purposes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoker's class plays no part; the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * A single reference, validated, copied and diffed through EnvObjectRef's class engine.
     */
    private EnvObjectRef _rs;

    public void setRs(final EnvObjectRef _rs)
    {
        this._rs=_rs;
    }

    public EnvObjectRef getRs()
    {
        return _rs;
    }

    /**
     * An enum value, handled through an EnumTypeEngine rather than a class engine.
     */
    private AssociatedRestrictionType _associationType;

    public void setAssociationType(final AssociatedRestrictionType _associationType)
    {
        this._associationType=_associationType;
    }

    public AssociatedRestrictionType getAssociationType()
    {
        return _associationType;
    }

    /**
     * Constant 0: any two instances that deepEquals treats as equal always hash alike, whatever
     * their fields; the cost is that hash-based collections keep every instance in one bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Anything that is not a ComplexModelObject, null included, is unequal without further checks;
     * otherwise deepEquals runs with a new IEM context.
     */
    @Override
	public final boolean equals(Object object)
    {
        if (object instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version 24.0.0, the default when a caller gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
	public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Builds an IEM context with the DEFAULT validation context and the given role, then uses the
     * cycle-guarded validate.
     */
    @Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Each top-level call gets its own IEM delta context, so no visited pairs carry over between
     * calls.
     */
    @Override
	public final ClassTypeDelta delta(ModelObject mo)
    {
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The cast matches what deepCopy builds, which is always a new AssociatedRestriction.
     */
    @Override
	public AssociatedRestriction copy()
    {
        return (AssociatedRestriction)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True for the same reference; false for null or another type; otherwise _rs is compared first
     * and _associationType only if _rs matched, because the && stops at the first false.
     */
    public boolean deepEquals(ComplexModelObject complexObject, EqualsContext context)
    {
        boolean deepEquals = false;

        if (this == complexObject)
        {
            deepEquals = true;
        }
        else if (complexObject instanceof AssociatedRestriction)
        {
            AssociatedRestriction cmo = (AssociatedRestriction)complexObject;

            deepEquals =
                Engine.instance._rs.deepEquals(this._rs, cmo._rs, context) &&
                Engine.instance._associationType.deepEquals(this._associationType, cmo._associationType, context);
        }

        return deepEquals;
    }

    /**
     * The object is marked visited before its fields are checked, so a path that cycles back here
     * takes the cached branch and ends; the result is stored once the check is finished, for reuse
     * in the same context.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // recursion protection
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * The version check cannot fail because isSupportedBy returns true, so the result is built
     * from the two field errors alone through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(
                version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // No element-level or named errors exist for this class, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Both fields are validated each time, so an error in _rs does not hide one in
     * _associationType.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._rs.validate(this._rs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._associationType.validate(this._associationType, context, version));

        return errors;
    }

    @Override
    public AssociatedRestriction deepCopy(CopyContext context)
    {
        final AssociatedRestriction copy = new AssociatedRestriction();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Each field goes through its own engine with the shared context; the casts depend on the
     * reference engine returning an EnvObjectRef and the enum engine returning an
     * AssociatedRestrictionType.
     */
    protected void deepCopyAttributes(AssociatedRestriction copy, CopyContext context)
    {
        copy._rs=(EnvObjectRef)Engine.instance._rs.deepCopy(this._rs, context);
        copy._associationType=(AssociatedRestrictionType)Engine.instance._associationType.deepCopy(this._associationType, context);
    }

    /**
     * Outcomes: null mo gives a null delta with left FALSE and right TRUE; a type mismatch gives a
     * type-id delta with left _env_map_AssociatedRestriction and right mo's type id; the same type
     * with equal fields gives null; otherwise a delta carries this type id and the attribute
     * deltas.
     */
    @Override
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context)
    {
        // recursion protection
        ClassTypeDelta delta = null;

        // Keyed on the ordered pair of this and mo, so each comparison partner has its own cache
        // entry.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before any work, so a cycle back to the same pair returns from the cache
            // branch.
            context.setVisited(identityPair);

            if (mo == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(mo.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((AssociatedRestriction)mo, context);

                // A null list signals that neither attribute differed, and the method returns
                // null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Pairs that produced no delta are left without stored details, though they remain
            // marked visited.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Without a policy for TYPE_ID, both fields are diffed with the default algorithm; with one,
     * only the attributes the policy contains are diffed, each with its configured algorithm, so a
     * policy listing only rs ignores changes to associationType.
     */
    protected List<AttributeDelta> deltaAttributes(AssociatedRestriction mo, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._rs.delta(this._rs, mo._rs, context));
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._associationType.delta(this._associationType, mo._associationType, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.rs))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.rs)
                ;

                deltas = AttributeEngine.add(deltas,
                		Engine.instance._rs.delta(this._rs, mo._rs, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.associationType))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.associationType)
                ;

                deltas = AttributeEngine.add(deltas,
                		Engine.instance._associationType.delta(this._associationType, mo._associationType, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by delta policies and the field engines; every version is reported as
     * supported.
     */
    public enum Attributes implements Versioned
    {
        rs,
        associationType;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

    /**
     * Returns true for every version, so no unsupported-version error is ever raised here.
     */
    public boolean isSupportedBy(NMVersion version) {
		return true;
	}
    
    /**
     * Engine holding the two field engines; instance is the single copy shared by all the methods
     * above.
     */
    public static class Engine extends ClassEngine
    {
        public final static Engine instance = new Engine(AssociatedRestriction.class, false, false);

        public AttributeEngine<Attributes> _rs;
        public AttributeEngine<Attributes> _associationType;


        /**
         * Creates both field engines with empty contextual maps and one shared affectingContexts
         * set, so each field has only its default engine and no per-context presence rule.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The reference field uses the EnvObjectRef class engine directly, not an array
            // engine.
            final TypeEngine defaultEngine =
                new ClassTypeEngine(EnvObjectRef.Engine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._rs =
                new AttributeEngine<Attributes>(Attributes.rs, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // The association type uses the enum engine of AssociatedRestrictionType.
            final TypeEngine defaultEngine1 =
                new EnumTypeEngine(AssociatedRestrictionType.Engine.instance);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._associationType =
                new AttributeEngine<Attributes>(Attributes.associationType, true, defaultEngine1,
                    contextualEngines1, contextualOptionality1, affectingContexts);

        }

        /**
         * Protected, so code outside subclasses uses instance.
         */
        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
           super((Class) clazz, isAbstract, isFinal);
        }

        /**
         * Returns a new instance whose two fields are null.
         */
        @Override
        public AssociatedRestriction create()
        {
            return new AssociatedRestriction();
        }
    }
}
