/*
 * Models a way point header as an exchange-model object that adds an ICAO identifier and an array
 * of NAS codes to the attributes inherited from PointHeader. Equality, validation, copying and
 * delta computation each run the superclass step first, then handle this class's two attributes
 * through the attribute engines held by the singleton Engine. Validation and delta results are
 * cached in the context passed in, and the object or object pair is marked visited before any
 * work, so a cycle in the object graph reaches the cached branch instead of recursing. The
 * Engine's attribute engine fields stay null until its initialise method assigns them.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A way point.
 *
 */
public final
class WayPointHeader
    extends PointHeader
{
    /** The version id. */
    private static final long serialVersionUID = 1L;

    /** The type id of the way point header. */
    static public final String TYPE_ID = "airspace_WayPointHeader";
    
    /*
     * @return the type id of the way point header
     */

    @Override
    public
    String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public
    Object deltaId()
    {
        return this;
    }
     
    @Override
    public
    String typeId(
        Class<?> invokerClass)
    {
        // Answers with this class's id when asked by WayPointHeader itself or by its direct
        // superclass, so a call made from PointHeader code with PointHeader.class gives
        // "airspace_WayPointHeader"; any other invoker class is resolved by the superclass.
        if ((invokerClass == WayPointHeader.class)
            || (invokerClass == WayPointHeader.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /** The ICAO identifier. */
    private String _icaoId;

    /**
     * Set the ICAO identifier.
     * @param icaoId
     */
    public
    void setIcaoId(
        String icaoId)
    {
        _icaoId = icaoId;
    }
    
    /** @return the ICAO identifier. */
    public
    String getIcaoId()
    {
        return _icaoId;
    }
        
    /** The NAS-specific Codes */
    private String[] _nasCodes;

    /**
     * Set the NAS-specific Codes
     * @param nasCodes
     */
    public
    void setNasCodes(
        String[] nasCodes)
    {
        // Stores the array reference as given, so later changes to the caller's array show up in
        // this object.
        _nasCodes = nasCodes;
    }
    
    /**
     * @return the NAS-specific Codes
     */
    public
    String[] getNasCodes()
    {
        // Returns the stored array itself, not a copy.
        return _nasCodes;
    }
        
    /** The attributes of WayPointHeader. */
    public static
    enum Attributes
        implements Versioned
    {
        /** uuid attribute. */
        uuid,
        /** uid attribute. */
        uid,
        /** icaoId attribute. */
        icaoId,
        /** nasCodes attribute. */
        nasCodes;

        @Override
        public
        boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public
    boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    @Override
    public
    int hashCode()
    {
        // icaoId and nasCodes take no part in the hash, so two headers that differ only in these
        // attributes hash alike.
        int code = super.hashCode();
        
        return code;
    }

    @Override
    public
    WayPointHeader copy()
    {
        // Each call builds a fresh IEM copy context, so a copy made here never shares copy state
        // with another copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public
    boolean deepEquals(
        ComplexModelObject other,
        EqualsContext context)
    {
        // An identical reference is equal at once, and the superclass comparison is then skipped.
        boolean equals = (this == other);

        if (!equals && super.deepEquals(other, context))
        {
            // When the superclass parts match but other is not a WayPointHeader, equals stays
            // false.
            if (other instanceof WayPointHeader)
            {
                WayPointHeader that = (WayPointHeader) other;

                // Both attributes are compared through their attribute engines with the same
                // context, and the check stops at the first mismatch.
                equals =
                    Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context)
                    && Engine.instance._nasCodes.deepEquals(_nasCodes, that._nasCodes, context);
            }
        }

        return equals;
    }

    @Override
    public
    ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A second visit with the same context returns the result stored by the first, including a
        // null result, without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validating means a reference cycle back to this
            // header takes the cached branch above instead of looping.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected
    ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        // The superclass result and this class's attribute errors are merged under this class's
        // type id; the two null arguments below pass no element errors and no extra error map.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private
    List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Each attribute's engine validates its value against the requested version, and
        // AttributeEngine.add merges the result into the list, which starts as null.
        errors =
            AttributeEngine.add(
                 errors,
                 Engine.instance._icaoId.validate(
                     _icaoId,
                     context,
                     version));

        errors =
            AttributeEngine.add(
                 errors,
                 Engine.instance._nasCodes.validate(
                     _nasCodes,
                     context,
                     version));

        return errors;
    }

    @Override
    public
    WayPointHeader deepCopy(CopyContext context)
    {
        // The copy is built empty and filled by deepCopyAttributes, so every attribute goes
        // through its engine and the shared copy context.
        WayPointHeader copy = new WayPointHeader();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected
    void deepCopyAttributes(
        WayPointHeader copy,
        CopyContext context)
    {
        // Inherited attributes are copied first; the engines then deep-copy the ICAO id and the
        // code array, and the casts rely on each engine returning the type it was built for.
        super.deepCopyAttributes(copy, context);

        copy._icaoId =
            (String) Engine.instance._icaoId.deepCopy(_icaoId, context);

        copy._nasCodes =
            (String[]) Engine.instance._nasCodes.deepCopy(_nasCodes, context);
    }

    @Override
    public
    ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The cache key is the pair of this object and other, so the same object compared with two
        // different partners keeps two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison so that nested deltas reaching the same
            // pair again stop at the cached branch.
            context.setVisited(identityPair);

            // A null other yields a null-delta whose left side is false and right side is true,
            // rather than a null result.
            if (other == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);              
            }
            else if (!typeId().equals(other.typeId()))
            {
                // Objects with different type ids are not compared attribute by attribute; only
                // the two type ids are recorded.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on equal type ids meaning other is a WayPointHeader.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((WayPointHeader) other, context);

                // A null attribute list leaves the delta null, so nothing is cached for this pair
                // and null is returned.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    
                    attributeDeltaList.toArray(attributeDeltas);
                    
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected
    List<AttributeDelta> deltaAttributes(
        WayPointHeader other,
        DeltaContext context)
    {
        // Inherited attributes are compared first and this class's deltas are appended to that
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(other, context);

        // A policy registered for this class's type id limits which attributes are compared and
        // sets the algorithm for each of them.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // Without a policy, both attributes are compared with their engines' default delta method.
        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._icaoId.delta(
                        _icaoId,
                        other._icaoId,
                        context));

            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance._nasCodes.delta(
                        _nasCodes,
                        other._nasCodes,
                        context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm = null;

            // With a policy, an attribute is compared only if the policy lists it; for example, a
            // policy naming only nasCodes means a changed ICAO id adds nothing here.
            if (classPolicy.containsAttribute(Attributes.icaoId))
            {
                algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._icaoId.delta(
                            _icaoId,
                            other._icaoId,
                            algorithm,
                            context));
            }

            if (classPolicy.containsAttribute(Attributes.nasCodes))
            {
                algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);

                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance._nasCodes.delta(
                            _nasCodes,
                            other._nasCodes,
                            algorithm,
                            context));
            }
        }

        return deltas;
    }
    
    static
    public final
    class
    Engine
        extends PointHeader.Engine
    {
        /**
         * Singleton engine for this class, created as not abstract and final to match the final
         * WayPointHeader class.
         */
        static public final Engine instance = new Engine(WayPointHeader.class, false, true);
        
        public AttributeEngine<WayPointHeader.Attributes> _icaoId;
        public AttributeEngine<WayPointHeader.Attributes> _nasCodes;

        protected
        Engine(
            Class<?> type,
            boolean isAbstract,
            boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected
        void initialise()
        {
            // Superclass initialisation runs first so the inherited attribute engines exist before
            // this class adds its own.
            super.initialise();

            // One empty set is shared by both attribute engines.
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            // icaoId
            {
                // The ICAO id is handled as a typedef over PointICAOIdEngine, and its two
                // contextual maps are created empty.
                TypeEngine defaultEngine =
                    new TypedefTypeEngine(PointICAOIdEngine.instance);

                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                _icaoId =
                    new AttributeEngine<WayPointHeader.Attributes>(
                        WayPointHeader.Attributes.icaoId,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }

            // nasCodes
            {
                // The NAS codes use an array engine whose elements are each handled by a typedef
                // over NasCodeEngine.
                TypeEngine defaultEngine =
                    new ArrayTypeEngine(
                        null,
                        null,
                        false,
                        false,
                        false,
                        false,
                        new TypedefTypeEngine(NasCodeEngine.instance));

                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                _nasCodes =
                    new AttributeEngine<WayPointHeader.Attributes>(
                        WayPointHeader.Attributes.nasCodes,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public
        WayPointHeader create()
        {
            // Returns a new empty header with every attribute null.
            return new WayPointHeader();
        }
    }
}
