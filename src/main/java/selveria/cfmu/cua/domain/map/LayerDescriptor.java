/*
 * Holds one node of a layer tree: an optional Layer name, a description, child nodes of the same
 * type and a visible flag whose unset state is tracked beside the primitive. Equality, validation,
 * copying and delta walk the four attributes in one fixed order, handing each value to its
 * AttributeEngine from the shared Engine singleton. Child arrays reach back to this class through
 * that singleton, so work descends the tree. Validation and delta mark visited state in their
 * context first, so a node or pair met again returns the stored result.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LayerDescriptor implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identity is the object itself, not any attribute value.
     */
    public Object deltaId()
    {
        return this;
    }

    public static final String TYPE_ID = "_map_LayerDescriptor";

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Attribute keys used by the engines and by delta policies; every key is supported by every
     * version.
     */
    public enum Attributes implements Versioned

    {
        layerName,
        layerDescription,
        childLayers,
        visible;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never builds an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    //Attributes
    private Layer _layerName;
    private String _layerDescription;
    /**
     * Handled by the childLayers engine, whose element engine is this class's own Engine, so each
     * element is treated as a nested descriptor.
     */
    private LayerDescriptor[] _childLayers;
    /**
     * Meaningful only while _visibleNull is false.
     */
    private boolean _visible;
    /**
     * Starts true, so a new descriptor has no visible value and getVisible throws until setVisible
     * is called.
     */
    private boolean _visibleNull = true;


        public void setLayerName(Layer _layerName)
        {
            this._layerName = _layerName;
        }

        public Layer getLayerName()
        {
            return this._layerName;
        }


        public void setLayerDescription(String _layerDescription)
        {
            this._layerDescription = _layerDescription;
        }

        public String getLayerDescription()
        {
            return this._layerDescription;
        }


        /**
         * Keeps the caller's array, not a copy, so later writes by the caller to that array show
         * here; null is accepted.
         */
        public void setChildLayers(LayerDescriptor[] _childLayers)
        {
            this._childLayers = _childLayers;
        }

        public LayerDescriptor[] getChildLayers()
        {
            return this._childLayers;
        }


        /**
         * Setting any value, false included, clears the unset marker.
         */
        public void setVisible(boolean _visible)
        {
            this._visible = _visible;
            _visibleNull = false;
        }

        /**
         * While unset this throws UndefinedPrimitiveFieldException naming visible rather than
         * returning false, so callers should check isVisibleNull first.
         */
        public boolean getVisible()
        {
            if (_visibleNull)
            {
                throw new UndefinedPrimitiveFieldException("visible");
            }

            return this._visible;
        }

        /**
         * Marks the flag unset without clearing _visible; the old value stays in the field, but
         * getVisible throws and delta treats the flag as null.
         */
        public void setVisibleNull()
        {
            _visibleNull = true;
        }

        public boolean isVisibleNull()
        {
            return _visibleNull;
        }

    /**
     * Every instance hashes to zero, which stays consistent with the attribute-based equals below
     * whatever the fields hold; hash-based collections then tell descriptors apart by equals
     * alone.
     */
    public int hashCode()
    {
        int code = 0;
        
        
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM context;
     * null or any other type gives false.
     */
    public final boolean equals(Object o)
    {
        boolean equal = false;

        if (o instanceof ComplexModelObject)
        {
            equal = deepEquals((ComplexModelObject) o,
                               new EqualsContext(ExchangeModelType.IEM));
        }

        return equal;
    }

    /**
     * Version used by the short validate forms when the caller gives none.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role,
                        CURRENT_VERSION);
    }

    /**
     * Wraps the role in a default IEM validation context, so each call starts with empty visited
     * state.
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context,
                        CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM delta context for a top-level comparison.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy through a fresh CopyContext; the result is always a new LayerDescriptor instance.
     */
    public LayerDescriptor copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


        /**
         * The same object short-circuits to true; otherwise only another LayerDescriptor can
         * match, and its attributes are compared in declaration order, with && stopping at the
         * first difference.
         */
        public boolean deepEquals(ComplexModelObject o,
                     EqualsContext context)
        {
    
            boolean equals = (this == o);
    
            if (!equals)
            {
                if (o instanceof LayerDescriptor)
                {
                    LayerDescriptor that = (LayerDescriptor) o;
                    equals = Engine.instance._layerName.deepEquals(_layerName, that._layerName,context);
                    equals = equals && Engine.instance._layerDescription.deepEquals(_layerDescription, that._layerDescription,context);
                    equals = equals && Engine.instance._childLayers.deepEquals(_childLayers, that._childLayers,context);
                    // The visible engine gets both the value and the unset marker of each side, so
                    // it can tell an unset flag from false.
                    equals = equals && Engine.instance._visible.deepEquals(_visible, _visibleNull, that._visible, that._visibleNull,context);
                }
            }
    
            return equals;
        }





/**
 * Holds one AttributeEngine per attribute, shared by every descriptor through instance; the fields
 * stay null until initialise runs, and every descriptor method that reads them needs that done
 * first.
 */
public static class Engine extends ClassEngine
    {
        public AttributeEngine<Attributes> _layerName;
        public AttributeEngine<Attributes> _layerDescription;
        public AttributeEngine<Attributes> _childLayers;
        public AttributeEngine<Attributes> _visible;

        public static final Engine instance = 
                new Engine(
                    LayerDescriptor.class,
                    false,
                    false);

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(
                (Class) type,
                isAbstract,
                isFinal);
        }

        /**
         * Returns an empty descriptor: every reference attribute null and visible unset.
         */
        public LayerDescriptor create()
        {
            return new LayerDescriptor();
        }

        /**
         * Builds the four attribute engines in the order of Attributes, reusing the same locals
         * each time. Each attribute gets its own new empty maps of contextual engines and
         * optionality, while one affectingContexts set is shared by all four.
         */
        protected void initialise() 
        {
            super.initialise();
            
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,
                TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,
                AttributePresence> contextualOptionality = null;
            Set<selveria.cfmu.common.em.engine.ValidationContext>
                affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

                    // Layer names go through an enum engine over Layer's own engine singleton.
                    defaultEngine = new EnumTypeEngine(Layer.Engine.instance);
    
                    contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    TypeEngine>();
    
                    contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    AttributePresence>();

                    this._layerName =
                        new AttributeEngine<Attributes>(
                            Attributes.layerName,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                    defaultEngine = new StringTypeEngine(
                                            ExchangeModelType.IEM, 
                                            null, 
                                            null, 
                                            false, 
                                            false, 
                                            null, 
                                            null);
    
                    contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    TypeEngine>();
    
                    contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    AttributePresence>();

                    this._layerDescription =
                        new AttributeEngine<Attributes>(
                            Attributes.layerDescription,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                    // Child arrays use a class engine over this same singleton, which is how each
                    // element is handled as a nested LayerDescriptor.
                    defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(LayerDescriptor.Engine.instance));
    
                    contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    TypeEngine>();
    
                    contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    AttributePresence>();

                    this._childLayers =
                        new AttributeEngine<Attributes>(
                            Attributes.childLayers,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                    // Plain boolean engine for visible; the unset state travels separately as
                    // _visibleNull.
                    defaultEngine = new BooleanTypeEngine();
    
                    contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    TypeEngine>();
    
                    contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                    AttributePresence>();

                    this._visible =
                        new AttributeEngine<Attributes>(
                            Attributes.visible,
                            true,
                            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


    } 
    

    /**
     * Keyed on this descriptor itself and marked visited before validateClass runs, so one met
     * again in the same context, such as through a shared or cyclic child, returns the stored
     * details instead of being validated again.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context,
                                  version);

            context.setVisitedDetails(this,
                                      error);
        }

        return error;
    }

    /**
     * Combines a class-level error with the attribute errors through ClassTypeEngine.add under
     * this type id; the version branch never fires here because isSupportedBy always returns true.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context,
                               version);

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   null,
                                   null);
    }

    /**
     * Runs every attribute engine in declaration order with the caller's context and version; the
     * list starts null and each AttributeEngine.add call returns the list carried on to the next.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(errors,
                                Engine.instance._layerName.validate(_layerName, context, version));
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._layerDescription.validate(_layerDescription, context, version));
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._childLayers.validate(_childLayers, context, version));
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._visible.validate(_visible, _visibleNull, context, version));

        return errors;
    }


    /**
     * Fills a fresh instance through deepCopyAttributes, passing the caller's context on
     * unchanged.
     */
    public LayerDescriptor deepCopy(CopyContext context)
    {
        LayerDescriptor copy = new LayerDescriptor();
        deepCopyAttributes(copy,
                           context);

        return copy;
    }

    protected void deepCopyAttributes(LayerDescriptor copy,
                                      CopyContext context)
    {
        copy._layerName = (Layer) Engine.instance._layerName.deepCopy(_layerName,context);
        copy._layerDescription = (String) Engine.instance._layerDescription.deepCopy(_layerDescription,context);
        // The same CopyContext reaches every attribute engine, the child array included.
        copy._childLayers = (LayerDescriptor[]) Engine.instance._childLayers.deepCopy(_childLayers,context);
        // Visible is copied directly together with its marker, so an unset flag stays unset in the
        // copy.
        copy._visible = _visible;
        copy._visibleNull = _visibleNull;
    }

    /**
     * Compares this with o: null gives a null-flag change, a different type id gives a type-id
     * change, and a matching type gives attribute deltas; null is returned when none of these
     * yields anything.
     */
    public ClassTypeDelta delta(ModelObject o,DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this,
                                              o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before the attributes are compared, so a child pair met again during the same
            // walk takes the cached branch.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();
                // Left is this side, present; right is o, null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta =
                    new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                LayerDescriptor that = (LayerDescriptor) o;

                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes(that,
                                    context);

                // When the list is null, delta stays null and the pair shows no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Copies the list into an array of its exact size, e.g. two entries in the
                    // list give a two-entry array.
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is stored as details; a pair with no difference stays marked
            // visited with nothing stored for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(LayerDescriptor that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID narrows which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        // Without a policy all four attributes are compared with their default engines.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._layerName.delta(_layerName,
                                                                          that._layerName,
                                                                          context));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._layerDescription.delta(_layerDescription,
                                                                          that._layerDescription,
                                                                          context));

            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._childLayers.delta(_childLayers,
                                                                          that._childLayers,
                                                                          context));

            // An unset flag is passed as null and a set one boxes to Boolean, e.g. this side unset
            // against the other set to true compares null with TRUE.
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._visible.delta(_visibleNull ? null : _visible,
                                                                          that._visibleNull ? null : that._visible,
                                                                          context));
        }
        else
        {
                // With a policy, only attributes it contains are compared, each with the algorithm
                // it names; an attribute left out never appears in the result.
                if (classPolicy.containsAttribute(Attributes.layerName))
                {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.layerName);
                    
                    deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._layerName.delta(_layerName,
                                                                                that._layerName,
                                                                                algorithm,
                                                                                context));
                }
                if (classPolicy.containsAttribute(Attributes.layerDescription))
                {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.layerDescription);
                    
                    deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._layerDescription.delta(_layerDescription,
                                                                                that._layerDescription,
                                                                                algorithm,
                                                                                context));
                }
                if (classPolicy.containsAttribute(Attributes.childLayers))
                {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.childLayers);
                    
                    deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._childLayers.delta(_childLayers,
                                                                                that._childLayers,
                                                                                algorithm,
                                                                                context));
                }
                if (classPolicy.containsAttribute(Attributes.visible))
                {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.visible);
                    
                    deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._visible.delta(_visibleNull ? null : _visible,
                                                                                that._visibleNull ? null : that._visible,
                                                                                algorithm,
                                                                                context));
                }
        }

        // Handed back to delta, which turns a non-null list into the attribute delta array.
        return deltas;
    }

}
